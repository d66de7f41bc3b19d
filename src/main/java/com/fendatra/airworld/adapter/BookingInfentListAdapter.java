/*
 * Shows a list of passengers as rows and lets the user fill in each passenger's details through a
 * dialog. onBindViewHolder copies the PassengerModel fields into a row. Whether a first name is
 * set decides if the details block is shown and how the row button is labelled. Tapping that
 * button runs viewDetailDialog, which prefills a form from the passenger at the holder's current
 * position and keeps the spinner choices in holder fields. It also offers a birth-date picker
 * running from the first of January three calendar years back up to today. Done writes the form
 * back into the caller's PassengerModel objects and calls notifyDataSetChanged so every row
 * rebinds, while Cancel discards the form.
 */
package com.fendatra.airworld.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.PassengerModel;
import com.fendatra.airworld.utils.Alerts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The rows and the dialogs both read and write the shared passengerList, and all of a dialog's
 * state lives in the MyViewHolder that opened it.
 */
public class BookingInfentListAdapter extends RecyclerView.Adapter<BookingInfentListAdapter.MyViewHolder> {


    /**
     * Held by reference rather than copied, so the setters called from Done change the caller's
     * PassengerModel objects directly; its size is the row count.
     */
    private List<PassengerModel> passengerList;
    private Context mContext;
    private View.OnClickListener onClickListener;
    long timeInMilliseconds;
    /**
     * Epoch milliseconds of the first instant of the earliest allowed birth year, recomputed each
     * time the date picker opens and used as the picker's minimum date.
     */
    long timeInMilliseconds1;
    private int selectedPosition;
    /**
     * Last birth date picked in any dialog, as zero-padded year-MM-dd text; the dialog's
     * birth-date view is set from it at the same moment.
     */
    String strJourneyDate;
    /**
     * Gender choices for the spinner. A saved gender is matched against these strings to preselect
     * an entry, so only an exact match is found.
     */
    String gender[] = {"Male", "Female"};
    /**
     * Title choices for the name-type spinner, matched against getType() the same way.
     */
    String nameType[] = {"Mr.", "Mrs.", "Miss."};

    /**
     * mContext inflates every row and builds every dialog, so it has to be a context that can host
     * an AlertDialog.
     */
    public BookingInfentListAdapter(List<PassengerModel> passengerList, Context mContext, View.OnClickListener onClickListener) {
        this.passengerList = passengerList;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_booking_detail, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every field is rewritten on each bind because holders are recycled; a null value from
        // the model shows as empty text.
        holder.tvBookingName.setText
                (passengerList.get(position).getName());
        holder.tvBookPersonFName.setText
                (passengerList.get(position).getFname());
        holder.tvBookPersonLName.setText
                (passengerList.get(position).getLname());
        holder.tvBookPersonDoB.setText
                (passengerList.get(position).getDob());
        holder.spBookPersonGender.setText
                (passengerList.get(position).getGender());
        holder.spBookingName.setText
                (passengerList.get(position).getType());
        holder.tvBookPersonPassportNo.setText
                (passengerList.get(position).getPassportNo());
        holder.tvBookPersonPassportExpDate.setText
                (passengerList.get(position).getPassportExpiry());
        // A passenger saved with Done has a first name; recycled rows take their state from it.
        boolean filled = passengerList.get(position).getFname() != null;
        // Both branches are set on every bind, so a recycled holder that last showed a filled
        // passenger does not keep its visible details or its "Edit Info" label for an empty one.
        holder.llBookingDetail.setVisibility(filled ? View.VISIBLE : View.GONE);
        holder.ivBookingBtn.setText(filled ? "Edit Info" : "Add details");


    }





    @Override
    public int getItemCount() {
        // The row count follows the list's size at call time, so code that adds or removes
        // passengers has to notify the adapter itself.
        return passengerList.size();
    }


    /**
     * Holds one row's views and, once the button is tapped, references to the open dialog's views
     * and the spinner choices; these dialog fields are reassigned each time a dialog opens.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBookPersonFName, tvBookPersonLName,spBookPersonGender,spBookingName,
                tvBookPersonDoB, tvBookPersonPassportNo, tvBookPersonPassportExpDate;
        TextView tvBookingName,tvBookingName1,tvDobBookPersonDoB;
        private EditText tvDogBookPersonFName, tvDogBookPersonLName,tvDogBookPersonPassportNo, tvDogBookPersonPassportExpDate;
        private Spinner spDogBookPersonGender, spDogBookingName;
        /**
         * Set only by the spinner listeners in viewDetailDialog and read by Done; they stay null
         * until a listener has fired.
         */
        String strGender,strType;
        private TextView ivBookingBtn;
        private RelativeLayout rlBookingTitle;
        private LinearLayout llBookingDetail;
        private Button btnPasengerDone, btnPasengerCancel;

        /**
         * Looks up the row views once and wires the row button; tvBookingName1 is first bound to
         * the row and later rebound to the dialog's view with the same id.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvBookPersonFName = (TextView) itemView.findViewById(R.id.tvBookPersonFName);
            tvBookPersonLName = (TextView) itemView.findViewById(R.id.tvBookPersonLName);
            rlBookingTitle = (RelativeLayout) itemView.findViewById(R.id.rlBookingTitle);
            tvBookingName1 = (TextView) itemView.findViewById(R.id.tvBookingName1);
            tvBookingName = (TextView) itemView.findViewById(R.id.tvBookingName);
            ivBookingBtn = (TextView) itemView.findViewById(R.id.ivBookingBtn);
            llBookingDetail = (LinearLayout) itemView.findViewById(R.id.llBookingDetail);
            spBookPersonGender = (TextView) itemView.findViewById(R.id.spBookPersonGender);
            spBookingName = (TextView) itemView.findViewById(R.id.spBookingName);
            tvBookPersonDoB = (TextView) itemView.findViewById(R.id.tvBookPersonDoB);
            tvBookPersonPassportNo = (TextView) itemView.findViewById(R.id.tvBookPersonPassportNo);
            tvBookPersonPassportExpDate = (TextView) itemView.findViewById(R.id.tvBookPersonPassportExpDate);

            ivBookingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewDetailDialog();
                }
            });

        }

        /**
         * Every read and write goes through getAdapterPosition(), so it targets the passenger at
         * this holder's current position rather than the one it was bound to.
         */
        private void viewDetailDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Back or a tap outside also closes the dialog without saving, the same as Cancel.
            builder.setCancelable(true);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with a null root because the AlertDialog supplies its own container for the
            // view.
            final View dialogView = inflater.inflate(R.layout.dialog_pasenger_detail, null);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            tvDogBookPersonFName = (EditText) dialogView.findViewById(R.id.tvDogBookPersonFName);
            tvDogBookPersonLName = (EditText) dialogView.findViewById(R.id.tvDogBookPersonLName);
            tvDogBookPersonPassportNo = (EditText) dialogView.findViewById(R.id.tvDogBookPersonPassportNo);
            tvDogBookPersonPassportExpDate = (EditText) dialogView.findViewById(R.id.tvDogBookPersonPassportExpDate);
            spDogBookPersonGender = (Spinner) dialogView.findViewById(R.id.spDogBookPersonGender);
            spDogBookingName = (Spinner) dialogView.findViewById(R.id.spDogBookingName);
            tvDobBookPersonDoB = (TextView) dialogView.findViewById(R.id.tvDogBookPersonDoB);
            tvBookingName1 = (TextView) dialogView.findViewById(R.id.tvBookingName1);

            // Prefilled from the model; for a passenger never saved these values are null and show
            // as empty fields.
            tvDogBookPersonFName.setText(passengerList.get(getAdapterPosition()).getFname());
            tvDogBookPersonLName.setText(passengerList.get(getAdapterPosition()).getLname());
            tvDobBookPersonDoB.setText(passengerList.get(getAdapterPosition()).getDob());
            tvBookingName1.setText(passengerList.get(getAdapterPosition()).getName());
            tvDogBookPersonPassportNo.setText(passengerList.get(getAdapterPosition()).getPassportNo());
            tvDogBookPersonPassportExpDate.setText(passengerList.get(getAdapterPosition()).getPassportExpiry());

            // The platform's stock spinner layouts are used for both the closed view and the
            // dropdown.
            ArrayAdapter adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, gender);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDogBookPersonGender.setAdapter(adapter);
            // Records the picked label by indexing into gender, which works because the adapter's
            // positions line up with the array.
            spDogBookPersonGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strGender = gender[position];
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // With no match, for example a null gender on a new passenger, the spinner keeps its
            // default first entry, "Male".
            for (int u = 0; u < gender.length; u++) {
                if (gender[u].equals(passengerList.get(getAdapterPosition()).getGender())) {
                    spDogBookPersonGender.setSelection(u);
                }
            }
            ArrayAdapter adapter1 = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, nameType);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDogBookingName.setAdapter(adapter1);
            spDogBookingName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strType = nameType[position];
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Same preselection for the title, so a new passenger starts on "Mr.".
            for (int u = 0; u < nameType.length; u++) {
                if (nameType[u].equals(passengerList.get(getAdapterPosition()).getType())) {
                    spDogBookingName.setSelection(u);
                }
            }
            // Opens a new DatePickerDialog on each tap, starting on today's date and bounded by
            // the limits computed below.
            tvDobBookPersonDoB.setOnClickListener
                    (new View.OnClickListener() {
                        public void onClick(View v) {
                            // These hold today's values; inside onDateSet the parameter named year
                            // hides this one.
                            final Calendar cal = Calendar.getInstance();
                            final int year = cal.get(Calendar.YEAR);
                            final int month = cal.get(Calendar.MONTH);
                            final int day = cal.get(Calendar.DAY_OF_MONTH);

                            // earliest selectable birth year for an infant
                            int minYear = year - 3;


                            DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.DialogTheme,
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {

                                            String dd,MM;
                                            // DatePicker months run from 0 to 11, so one is added.
                                            // For monthOfYear 2 and dayOfMonth 7, the padding
                                            // below gives MM "03" and dd "07".
                                            int m=monthOfYear+1;

                                            if (dayOfMonth > 9)
                                                dd = "" + dayOfMonth;
                                            else
                                                dd = "0" + dayOfMonth;

                                            if (m > 9)
                                                MM = "" +m;
                                            else
                                                MM = "0" + m;

                                            // This joined text is what Done later stores with
                                            // setDob, taken from the dialog's birth-date view.
                                            strJourneyDate = year + "-" + MM + "-" + dd;
                                            tvDobBookPersonDoB.setText(strJourneyDate);


                                        }
                                    }, year, month, day);
                            int twelveYearsAgo = year - 12;
                            String str = twelveYearsAgo + "";

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                            Date mDate;
                            try {
                                mDate = sdf.parse(str);
                                timeInMilliseconds = mDate.getTime();
                                System.out.println("Date in milli :: " + timeInMilliseconds);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            // For a current year Y, this is the text of Y minus 3, which is parsed
                            // below with the "yyyy" pattern.
                            String str1 = minYear + "";

                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                            Date mDate1;
                            try {
                                // Parsing a bare year gives midnight on the first of January of
                                // that year in the default time zone. The earliest selectable
                                // birth date is therefore that day, not today's date three years
                                // back.
                                mDate1 = sdf1.parse(str1);
                                timeInMilliseconds1 = mDate1.getTime();
                                System.out.println("Date in milli :: " + timeInMilliseconds1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Ten milliseconds before now keeps today selectable and blocks every
                            // future date.
                            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 10);
                            // If the parse above fails, timeInMilliseconds1 keeps its previous
                            // value, which is zero before any successful parse.
                            dialog.getDatePicker().setMinDate(timeInMilliseconds1);

                            dialog.setTitle("");
                            dialog.show();
                        }
                    });


            // Looked up from this dialog's view on each open and tied to this dialog's
            // alertDialog.
            btnPasengerDone = (Button) dialogView.findViewById(R.id.btnPasengerDone);
            btnPasengerDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Values are trimmed, so a name made only of spaces counts as empty and blocks
                    // saving.
                    String strFName = tvDogBookPersonFName.getText().toString().trim();
                    String strLName = tvDogBookPersonLName.getText().toString().trim();
                    String strPassportNo = tvDogBookPersonPassportNo.getText().toString().trim();
                    String strPassportExDate = tvDogBookPersonPassportExpDate.getText().toString().trim();

                    // Only first and last name are required. Passport number and expiry are saved
                    // as the dialog shows them, even when empty.
                    if(!strFName.isEmpty()&&!strLName.isEmpty()){
                        // Writes go into the shared PassengerModel in place. Gender and title come
                        // from the holder fields set by the spinners, and the birth date is the
                        // dialog text as shown, empty if nothing was picked.
                        passengerList.get(getAdapterPosition()).setPassportExpiry(strPassportExDate);
                        passengerList.get(getAdapterPosition()).setPassportNo(strPassportNo);
                        passengerList.get(getAdapterPosition()).setFname(strFName);
                        passengerList.get(getAdapterPosition()).setLname(strLName);
                        passengerList.get(getAdapterPosition()).setGender(strGender);
                        passengerList.get(getAdapterPosition()).setType(strType);
                        passengerList.get(getAdapterPosition()).setDob(tvDobBookPersonDoB.getText().toString());
                        // These two lines update this row at once. notifyDataSetChanged then
                        // rebinds every row, and onBindViewHolder reaches the same state because
                        // the first name is now non-null.
                        llBookingDetail.setVisibility(View.VISIBLE);
                        ivBookingBtn.setText("Edit Info");
                        notifyDataSetChanged();
                        alertDialog.dismiss();
                    }else{
                        // The dialog stays open with its input kept, so the user can complete the
                        // names and press Done again.
                        Alerts.show(mContext,"Fill All Fields");
                    }

                }
            });


            // Because Done changes the model only when both names are present, closing here leaves
            // a new passenger's row showing "Add details".
            btnPasengerCancel = (Button) dialogView.findViewById(R.id.btnPasengerCancel);
            btnPasengerCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; nothing picked or typed in it is saved.
                    alertDialog.dismiss();
                }
            });
        }
    }
}
