/*
 * Shows a booking confirmation. The PNR, booking, transaction and order ids come from Intent
 * extras and are written into labelled TextViews, and the PNR is also drawn as a QR code. The back
 * arrow just finishes the screen, while Done clears stored preferences and restarts MainActivity
 * with the clear-top and clear-task flags.
 */
package com.fendatra.airworld.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.fendatra.airworld.R;
import com.fendatra.airworld.utils.AppPreference;

public class ShowTicketBookActivity extends AppCompatActivity {

    TextView tvPNR,tvBookingId,tvTransactionId,tvOrderId;
    ImageView ivTicketBack,ivScan;
    ImageView check;
    String PNR,BookingId,TransactionId,OrderId;
    Button btnDone;
    String data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ticket_book);

        // The extras are read before init, which uses them; a missing extra is null and appears as
        // "null" in its label.
        PNR=getIntent().getStringExtra("PNR");
        BookingId=getIntent().getStringExtra("BookingId");
        TransactionId=getIntent().getStringExtra("TransactionId");
        OrderId=getIntent().getStringExtra("OrderId");

        init();
    }

    public void init(){
        check=(ImageView)findViewById(R.id.check);
        tvBookingId=(TextView)findViewById(R.id.tvBookingId);
        tvPNR=(TextView)findViewById(R.id.tvPNR);
        tvOrderId=(TextView)findViewById(R.id.tvOrderId);
        tvTransactionId=(TextView)findViewById(R.id.tvTransactionId);
        ivTicketBack=(ImageView)findViewById(R.id.ivTicketBack);
        ivScan=(ImageView)findViewById(R.id.ivScan);
        btnDone=(Button)findViewById(R.id.btnDone);
        tvPNR.setText("PNR Number : "+PNR);
        tvBookingId.setText("Booking Id : "+BookingId);
        tvTransactionId.setText("Transaction Id : "+TransactionId);
        tvOrderId.setText("Order Id : "+OrderId);

        // Glide loads the bundled right drawable into the check view.
        Glide.with(this).load(R.drawable.right).into(check);

        ivTicketBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Encodes the PNR text into a 200 by 200 QR matrix, which BarcodeEncoder turns into a
            // Bitmap for ivScan. On a WriterException the image stays empty and only a stack trace
            // is printed.
            BitMatrix bitMatrix = multiFormatWriter.encode(PNR, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            ivScan.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All stored preferences are cleared before leaving. MainActivity is then started
                // with CLEAR_TOP and CLEAR_TASK, and this screen finishes so it is removed from
                // the stack.
                AppPreference.clearAllPreferences(ShowTicketBookActivity.this);
                Intent intent = new Intent(ShowTicketBookActivity.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
