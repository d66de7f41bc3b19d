/*
 * Top-level wrapper that Gson fills from the JSON object's Response key, and that is parceled as
 * that single nested value.
 */
package com.fendatra.airworld.model.ticket_generate_responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTecketResponse implements Parcelable
{

    @SerializedName("Response")
    @Expose
    private Response response;
    /**
     * CREATOR is declared ahead of the constructors. The lone semicolon below ends this field
     * declaration.
     */
    public final static Creator<GetTecketResponse> CREATOR = new Creator<GetTecketResponse>() {
        @SuppressWarnings({
            "unchecked"
        })
        public GetTecketResponse createFromParcel(Parcel in) {
            return new GetTecketResponse(in);
        }

        public GetTecketResponse[] newArray(int size) {
            return (new GetTecketResponse[size]);
        }

    }
    ;

    /**
     * Reads back the one value writeToParcel wrote. The Response class loader lets readValue find
     * Response's CREATOR when it is a Parcelable.
     */
    protected GetTecketResponse(Parcel in) {
        this.response = ((Response) in.readValue((Response.class.getClassLoader())));
    }

    public GetTecketResponse() {
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(response);
    }

    public int describeContents() {
        return  0;
    }

}
