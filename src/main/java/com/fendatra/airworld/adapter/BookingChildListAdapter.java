/*
 * Lists passengers as rows that show their stored details, and lets each row open a dialog to
 * enter or edit that passenger. The dialog is prefilled from the PassengerModel at the holder's
 * current position. Its two spinners record the chosen gender and title in holder fields, and its
 * date-of-birth field opens a date picker limited to a window of 3 to 12 years before today. Done
 * requires a first and last name, then writes every field back into the same model objects the
 * caller passed in and refreshes all rows. Cancel closes the dialog and leaves the model
 * untouched.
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

public class BookingChildListAdapter extends RecyclerView.Adapter<BookingChildListAdapter.MyViewHolder> {

    private Context mContext;
    private List<PassengerModel> passengerList;

    /**
     * Earliest allowed birth date in epoch milliseconds, and below it the latest; both are
     * adapter-wide and recomputed each time a date picker opens.
     */
    long timeInMilliseconds;
    long timeInMilliseconds1;


    /**
     * Spinner options; a spinner index maps directly into these arrays, and a stored value is
     * preselected only if it equals an entry exactly.
     */
    String[] gender = {"Male", "Female"};
    String[] nameType = {"Mr.", "Mrs.", "Miss."};

    /**
     * Last date picked in any dialog, as yyyy-MM-dd; Done reads the dialog's text view rather than
     * this field.
     */
    String strJourneyDate;

    private int selectedPosition;

    private View.OnClickListener onClickListener;

    /**
     * The list is kept by reference, so edits saved with Done change the caller's PassengerModel
     * objects in place.
     */
    public BookingChildListAdapter(List<PassengerModel> list, Context mContext, View.OnClickListener onClickListener) {


        this.passengerList = list;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_booking_detail, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.tvBookingName.setText(passengerList.get(position).getName());
        holder.tvBookPersonFName.setText(passengerList.get(position).getFname());
        holder.tvBookPersonLName.setText(passengerList.get(position).getLname());
        holder.tvBookPersonDoB.setText(passengerList.get(position).getDob());
        // Gender and title are shown as plain text in the row; only the dialog uses spinners for
        // them.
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


    /**
     * Holds the row views and, once a dialog has opened, that dialog's views; the dialog fields
     * are reassigned on every opening.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBookPersonFName, tvBookPersonLName, spBookPersonGender, spBookingName, tvBookingName, ivBookingBtn;
        private LinearLayout llBookingDetail;
        private RelativeLayout rlBookingTitle;

        private EditText tvDogBookPersonFName, tvDogBookPersonLName, tvDogBookPersonPassportNo, tvDogBookPersonPassportExpDate;
        private Spinner spDogBookPersonGender, spDogBookingName;
        TextView tvDobBookPersonDoB, tvBookingName1;

        private TextView tvBookPersonDoB, tvBookPersonPassportNo, tvBookPersonPassportExpDate;


        private Button btnPasengerDone, btnPasengerCancel;


        /**
         * Last spinner choices in this holder, written by the spinner listeners and copied into
         * the model on Done; they carry over between dialogs opened from the same holder.
         */
        String strGender, strType;


        public MyViewHolder(View view) {
            super(view);

            tvBookPersonFName = (TextView) view.findViewById(R.id.tvBookPersonFName);
            tvBookPersonLName = (TextView) view.findViewById(R.id.tvBookPersonLName);
            rlBookingTitle = (RelativeLayout) view.findViewById(R.id.rlBookingTitle);
            tvBookingName = (TextView) view.findViewById(R.id.tvBookingName);
            ivBookingBtn = (TextView) view.findViewById(R.id.ivBookingBtn);
            llBookingDetail = (LinearLayout) view.findViewById(R.id.llBookingDetail);

            spBookPersonGender = (TextView) view.findViewById(R.id.spBookPersonGender);
            spBookingName = (TextView) view.findViewById(R.id.spBookingName);


            tvBookPersonDoB = (TextView) view.findViewById(R.id.tvBookPersonDoB);
            tvBookPersonPassportNo = (TextView) view.findViewById(R.id.tvBookPersonPassportNo);
            tvBookPersonPassportExpDate = (TextView) view.findViewById(R.id.tvBookPersonPassportExpDate);

            // The dialog always edits whichever passenger the holder is bound to when the button
            // is pressed, not the one it was created for.
            ivBookingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewDetailDialog();

                }
            });
        }

        /**
         * Builds and shows the dialog, then wires its views; finding them after show() works
         * because they all come from the inflated dialogView.
         */
        private void viewDetailDialog() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(true);
            // A null root is used because the dialog supplies the parent once setView attaches the
            // layout.
            final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pasenger_detail, null);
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

            // Each read calls getAdapterPosition, so it uses the holder's position at the moment
            // that line runs.
            tvDogBookPersonFName.setText(passengerList.get(getAdapterPosition()).getFname());
            tvDogBookPersonLName.setText(passengerList.get(getAdapterPosition()).getLname());
            tvDobBookPersonDoB.setText(passengerList.get(getAdapterPosition()).getDob());
            tvBookingName1.setText(passengerList.get(getAdapterPosition()).getName());
            tvDogBookPersonPassportNo.setText(passengerList.get(getAdapterPosition()).getPassportNo());
            tvDogBookPersonPassportExpDate.setText(passengerList.get(getAdapterPosition()).getPassportExpiry());

            ArrayAdapter aa = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, gender);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //Setting the ArrayAdapter data on the Spinner
            spDogBookPersonGender.setAdapter(aa);

            //Select the Gender which is Coming from Server
            spDogBookPersonGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // The position indexes gender because the adapter was built from that same
                    // array.
                    strGender = gender[position];


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // With no match, as for a new passenger whose gender is null, the spinner keeps its
            // first entry, Male.
            for (int i = 0; i < gender.length; i++) {
                if (gender[i].equals(passengerList.get(getAdapterPosition()).getGender())) {
                    spDogBookPersonGender.setSelection(i);
                }
            }

            ArrayAdapter bb = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, nameType);
            bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //Setting the ArrayAdapter data on the Spinner
            spDogBookingName.setAdapter(bb);

            //Select the title which is Coming from Server
            spDogBookingName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    strType = nameType[position];


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // With no match, the title spinner keeps its first entry, Mr.
            for (int i = 0; i < nameType.length; i++) {
                if (nameType[i].equals(passengerList.get(getAdapterPosition()).getType())) {
                    spDogBookingName.setSelection(i);
                }
            }


            tvDobBookPersonDoB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Calendar months are zero-based, so month is 0 to 11 here and is adjusted
                    // before use in strings.
                    final int year = Calendar.getInstance().get(Calendar.YEAR);
                    int month = Calendar.getInstance().get(Calendar.MONTH);
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                    // Child date of birth is limited to between 12 and 3 years before today
                    int minYear = year - 12;

                    // For example, on 5 March 2024 the range is 5 March 2012 to 5 March 2021.
                    int maxYear = year - 3;

                    // The picker opens on minYear with today's month and day, the earliest date
                    // allowed.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DialogTheme,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                                    // Day and month are zero-padded to two digits; picking day 5
                                    // of month index 2 in 2012 gives 05 and 03, so the text
                                    // becomes 2012-03-05.
                                    String strDay = dayOfMonth > 9 ? dayOfMonth + "" : "0" + dayOfMonth;
                                    int month = monthOfYear + 1;

                                    String strMonth = month > 9 ? month + "" : "0" + (month);

                                    strJourneyDate = year + "-" + strMonth + "-" + strDay;

                                    tvDobBookPersonDoB.setText(strJourneyDate);
                                }
                            }, minYear, month, day);


                    // Each bound is midnight of today's day and month in that year, in the default
                    // time zone.
                    String dateString = minYear + "-" + (month + 1) + "-" + day; // Input

                    // The pattern uses single M and d so it parses the unpadded string built
                    // above, e.g. 2012-3-5.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
                    try {
                        Date mDate = sdf.parse(dateString);
                        timeInMilliseconds = mDate.getTime();
                        System.out.println("Date in milli :: " + timeInMilliseconds);
                    } catch (ParseException e) {
                        // On a parse failure the field keeps its value from the previous opening,
                        // or 0 before any.
                        e.printStackTrace();
                    }

                    String dateString1 = maxYear + "-" + (month + 1) + "-" + day; // Input

                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-d");
                    try {
                        Date mDate1 = sdf1.parse(dateString1);
                        timeInMilliseconds1 = mDate1.getTime();
                        System.out.println("Date in milli :: " + timeInMilliseconds1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The latest allowed birth date is three years ago and the earliest twelve, so
                    // a child aged 3 to 12 can be picked.
                    datePickerDialog.getDatePicker().setMaxDate(timeInMilliseconds1);

                    datePickerDialog.getDatePicker().setMinDate(timeInMilliseconds);
                    // An empty title stops the dialog from showing a title of its own above the
                    // picker.
                    datePickerDialog.setTitle("");
                    datePickerDialog.show();

                }
            });


            btnPasengerDone = dialogView.findViewById(R.id.btnPasengerDone);
            btnPasengerDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inputs are trimmed, so a name of only spaces counts as empty.
                    String strPersonFName = tvDogBookPersonFName.getText().toString().trim();
                    String strPersonLName = tvDogBookPersonLName.getText().toString().trim();
                    String strPersonPassportNo = tvDogBookPersonPassportNo.getText().toString().trim();
                    String strPersonPassportExpDate = tvDogBookPersonPassportExpDate.getText().toString().trim();

                    // Only the first and last names are required; passport number, expiry and date
                    // of birth may be saved as empty strings.
                    if (!strPersonFName.isEmpty() && !strPersonLName.isEmpty()) {
                        passengerList.get(getAdapterPosition()).setPassportExpiry(strPersonPassportExpDate);
                        passengerList.get(getAdapterPosition()).setPassportNo(strPersonPassportNo);
                        passengerList.get(getAdapterPosition()).setFname(strPersonFName);
                        passengerList.get(getAdapterPosition()).setLname(strPersonLName);
                        // Gender and title come from the spinner listeners rather than a read of
                        // the spinners at this point.
                        passengerList.get(getAdapterPosition()).setGender(strGender);
                        passengerList.get(getAdapterPosition()).setType(strType);
                        // The birth date is read from the text view, so a prefilled date is kept
                        // when the picker is not used.
                        passengerList.get(getAdapterPosition()).setDob(tvDobBookPersonDoB.getText().toString().trim());


                        // notifyDataSetChanged rebinds every row, and onBindViewHolder sets the
                        // same visibility and label from the now non-null first name, so the
                        // direct changes here and the rebind agree.
                        llBookingDetail.setVisibility(View.VISIBLE);
                        ivBookingBtn.setText("Edit Info");
                        notifyDataSetChanged();


                        // The dialog closes only after a successful save; on a missing name the
                        // alert is shown and the dialog stays open with its input.
                        alertDialog.dismiss();
                    } else
                        Alerts.show(mContext, "Fill All Fields");
                }
            });

            btnPasengerCancel = dialogView.findViewById(R.id.btnPasengerCancel);
            btnPasengerCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing here discards the dialog's edits, since the model is written only by
                    // Done.
                    alertDialog.dismiss();
                }
            });


        }


    }


}
