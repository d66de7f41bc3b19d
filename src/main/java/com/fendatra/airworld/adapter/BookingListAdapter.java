/*
 * Shows one row per passenger, where each row has a button that opens an editing dialog.
 * onBindViewHolder copies each PassengerModel's fields into the row and uses the first name to
 * decide whether the detail section is shown. The dialog reads the model at the holder's current
 * adapter position to prefill its inputs. Done checks the names, writes the edits back into that
 * same model object inside the caller's list, and then rebinds every row. Gender and title come
 * from two spinners backed by the string arrays below. Date of birth comes from a date picker that
 * cannot go past the start of the year twelve years back.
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

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.MyViewHolder> {

    private List<PassengerModel> passengerList;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private int selectedPosition;
    /**
     * Spinner indices map straight into these arrays, and saved gender and title values are these
     * exact strings, which the preselect loops in the dialog compare against.
     */
    String[] gender = {"Male", "Female"};
    String[] nameType = {"Mr", "Mrs","Miss"};
    /**
     * Set by the date-of-birth picker each time it opens: the first is midnight on January 1
     * twelve years back and becomes the picker's max date, the second is computed the same way for
     * three years back.
     */
    long timeInMilliseconds, timeInMilliseconds1;
    /**
     * The last date string built by a picker, as year-MM-dd; it lives on the adapter, so every
     * holder writes to the same field.
     */
    String strJourneyDate;

    public BookingListAdapter(List<PassengerModel> passengerList, final Context mContext, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.passengerList = passengerList;
        this.onClickListener = onClickListener;
    }



    @Override
    public BookingListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.row_booking_detail, parent, false);
        return new BookingListAdapter.MyViewHolder(view);
    }

    /**
     * Every row value is read from the model at this position and nothing is cached in the holder,
     * so a rebind after notifyDataSetChanged shows the saved edits.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvBookingName.setText(passengerList.get(position).getName());
        holder.tvBookPersonFName.setText(passengerList.get(position).getFname());
        holder.tvBookPersonLName.setText(passengerList.get(position).getLname());
        holder.tvBookPersonDoB.setText(passengerList.get(position).getDob());
        holder.spBookPersonGender.setText(passengerList.get(position).getGender());
        holder.spBookingName.setText(passengerList.get(position).getType());
        holder.tvBookPersonPassportNo.setText(passengerList.get(position).getPassportNo());
        holder.tvBookPersonPassportExpDate.setText(passengerList.get(position).getPassportExpiry());
        // A passenger saved with Done has a first name; recycled rows take their state from it.
        boolean filled = passengerList.get(position).getFname() != null;
        holder.llBookingDetail.setVisibility(filled ? View.VISIBLE : View.GONE);
        holder.ivBookingBtn.setText(filled ? "Edit Info" : "Add details");
    }

    @Override
    public int getItemCount() {
        return passengerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Button btnPasengerDone, btnPasengerCancel;
        private TextView tvBookPersonFName, tvBookPersonLName;
        private Spinner spDogBookPersonGender, spDogBookingName;
        /**
         * Set by the spinner callbacks in the dialog and copied into the model on Done; they keep
         * the last selection made through this holder.
         */
        String strGender, strType;
        private LinearLayout llBookingDetail;
        private RelativeLayout rlBookingTitle;
        /**
         * These point at the views of the most recently opened dialog, since each viewDetailDialog
         * call looks them up again; the dialog's listeners read them through the holder.
         */
        private EditText tvDogBookPersonFName, tvDogBookPersonLName, tvDogBookPersonPassportNo, tvDogBookPersonPassportExpDate;
        private TextView spBookingName, spBookPersonGender, tvBookPersonPassportNo, tvBookPersonPassportExpDate;
        TextView tvBookingName, ivBookingBtn;
        TextView tvDobBookPersonDoB, tvBookingName1, tvBookPersonDoB;

        public MyViewHolder(View view) {
            super(view);
            tvBookPersonFName = view.findViewById(R.id.tvBookPersonFName);
            tvBookPersonLName = view.findViewById(R.id.tvBookPersonLName);
            rlBookingTitle = view.findViewById(R.id.rlBookingTitle);
            tvBookingName = view.findViewById(R.id.tvBookingName);
            ivBookingBtn = view.findViewById(R.id.ivBookingBtn);
            llBookingDetail = view.findViewById(R.id.llBookingDetail);
            spBookPersonGender = view.findViewById(R.id.spBookPersonGender);
            spBookingName = view.findViewById(R.id.spBookingName);
            tvBookPersonDoB = view.findViewById(R.id.tvBookPersonDoB);
            tvBookPersonPassportNo = view.findViewById(R.id.tvBookPersonPassportNo);
            tvBookPersonPassportExpDate = view.findViewById(R.id.tvBookPersonPassportExpDate);


            // Attached once per holder; the dialog resolves the passenger from
            // getAdapterPosition() when it opens, so a recycled holder edits whichever passenger
            // it currently shows.
            ivBookingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewDetailDialog();
                }
            });


        }

        /**
         * Builds, shows and wires the edit dialog. Views are looked up after show(), once the
         * dialog's content exists. Edits stay in the dialog's inputs until Done validates them and
         * writes them into the model. Cancel, or dismissing the cancelable dialog, leaves the
         * model untouched.
         */
        private void viewDetailDialog() {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(true);
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View dialogView = layoutInflater.inflate(R.layout.dialog_pasenger_detail, null);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            tvDogBookPersonFName = dialogView.findViewById(R.id.tvDogBookPersonFName);
            tvDogBookPersonLName = dialogView.findViewById(R.id.tvDogBookPersonLName);
            tvDogBookPersonPassportNo = dialogView.findViewById(R.id.tvDogBookPersonPassportNo);
            tvDogBookPersonPassportExpDate = dialogView.findViewById(R.id.tvDogBookPersonPassportExpDate);
            spDogBookPersonGender = dialogView.findViewById(R.id.spDogBookPersonGender);
            spDogBookingName = dialogView.findViewById(R.id.spDogBookingName);
            tvDobBookPersonDoB = dialogView.findViewById(R.id.tvDogBookPersonDoB);
            tvBookingName1 = dialogView.findViewById(R.id.tvBookingName1);

            // Prefill from the model; for a passenger never saved these getters may return null,
            // which leaves the inputs empty.
            tvDogBookPersonFName.setText(passengerList.get(getAdapterPosition()).getFname());
            tvDogBookPersonLName.setText(passengerList.get(getAdapterPosition()).getLname());
            tvDobBookPersonDoB.setText(passengerList.get(getAdapterPosition()).getDob());
            tvBookingName1.setText(passengerList.get(getAdapterPosition()).getName());
            tvDogBookPersonPassportNo.setText(passengerList.get(getAdapterPosition()).getPassportNo());
            tvDogBookPersonPassportExpDate.setText(passengerList.get(getAdapterPosition()).getPassportExpiry());

            ArrayAdapter aa = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, gender);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDogBookPersonGender.setAdapter(aa);
            spDogBookPersonGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    strGender = gender[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });
            // Exact, case-sensitive match against the saved gender; when nothing matches, as for a
            // passenger not yet saved, the spinner stays on its first entry, "Male".
            for (int i = 0; i < gender.length; i++) {
                if (gender[i].equals(passengerList.get(getAdapterPosition()).getGender())) {
                    spDogBookPersonGender.setSelection(i);
                }
            }

            ArrayAdapter aa1 = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, nameType);
            aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDogBookingName.setAdapter(aa1);
            spDogBookingName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    strType = nameType[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });
            // Same preselect rule for the title; with no match the spinner stays on "Mr".
            for (int i = 0; i < nameType.length; i++) {
                if (nameType[i].equals(passengerList.get(getAdapterPosition()).getType())) {
                    spDogBookingName.setSelection(i);
                }
            }

            tvDobBookPersonDoB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on today's month and day, moved back twelve years; in year
                    // Y it starts at Y-12 with the current month and day.
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    int month = Calendar.getInstance().get(Calendar.MONTH);
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                    int previoudyear = year - 12;
                    int maxiumyear = year - 3;
                    DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {


                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                            String strDay;
                            String strMonth;

                            if (day <= 9) {
                                strDay = "0" + day;
                            } else {
                                strDay = String.valueOf(day);
                            }
                            // DatePicker months are zero-based, so picker month 2 becomes "03" and
                            // day 5 becomes "05", giving year-03-05.
                            month = month + 1;
                            if (month <= 9) {
                                strMonth = "0" + month;
                            } else {
                                strMonth = String.valueOf(month);
                            }

                            strJourneyDate = year + "-" + strMonth + "-" + strDay;

                            tvDobBookPersonDoB.setText(strJourneyDate);


                        }
                    }, previoudyear, month, day);

                    // A string holding only a year, parsed with "yyyy", gives midnight on January
                    // 1 of that year in the default time zone; this is the max-date bound applied
                    // below.
                    String uppervalue = String.valueOf(previoudyear);
                    String pattern = "yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);

                    try {
                        Date mDate = sdf.parse(uppervalue);
                        timeInMilliseconds = mDate.getTime();
                        System.out.println("Date in milli :: " + timeInMilliseconds);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String lowervalue = String.valueOf(maxiumyear);
                    String pattern1 = "yyyy";
                    SimpleDateFormat sdf1 = new SimpleDateFormat(pattern1);

                    try {
                        Date mDate = sdf1.parse(lowervalue);
                        timeInMilliseconds1 = mDate.getTime();
                        System.out.println("Date in milli :: " + timeInMilliseconds1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Latest selectable date is the start of the year twelve years back
                    dialog.getDatePicker().setMaxDate(timeInMilliseconds);
                    dialog.setTitle("");
                    dialog.show();
                }

            });


            btnPasengerDone = dialogView.findViewById(R.id.btnPasengerDone);
            btnPasengerDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only first and last name are required; passport number and expiry may be
                    // blank and are stored as empty strings.
                    String strPFName = tvDogBookPersonFName.getText().toString().trim();
                    String strPLName = tvDogBookPersonLName.getText().toString().trim();
                    String strPPassportNo = tvDogBookPersonPassportNo.getText().toString().trim();
                    String strPPassportExpdate = tvDogBookPersonPassportExpDate.getText().toString().trim();

                    if (!strPFName.isEmpty() && !strPLName.isEmpty()) {

                        passengerList.get(getAdapterPosition()).setPassportExpiry(strPPassportExpdate);
                        passengerList.get(getAdapterPosition()).setPassportNo(strPPassportNo);
                        passengerList.get(getAdapterPosition()).setFname(strPFName);
                        passengerList.get(getAdapterPosition()).setLname(strPLName);


                        // Gender and title are taken from the last spinner callbacks, not read
                        // from the spinners here; date of birth is read from the field, which
                        // holds either the prefilled value or a picked date.
                        passengerList.get(getAdapterPosition()).setGender(strGender);
                        passengerList.get(getAdapterPosition()).setType(strType);
                        passengerList.get(getAdapterPosition()).setDob(tvDobBookPersonDoB.getText().toString().trim());

                        // onBindViewHolder sets the same state from the model when rows are rebound.
                        llBookingDetail.setVisibility(View.VISIBLE);
                        ivBookingBtn.setText("Edit Info");
                        notifyDataSetChanged();

                        alertDialog.dismiss();
                    } else {
                        // On failure the dialog stays open with everything typed still in place.
                        Alerts.show(mContext, "Fill All Fields");
                    }
                }
            });
            btnPasengerCancel = dialogView.findViewById(R.id.btnPasengerCancel);
            // Cancel only closes the dialog; nothing typed reaches the model.
            btnPasengerCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        }


    }
}
