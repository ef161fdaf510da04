/*
 * Lets the user pick a stored customer in a searchable spinner and shows the current position. On
 * each button press it reads the position again and sends it as that customer's coordinate. The
 * button stays disabled from the send until the server answers or the call fails. For that reason
 * every outcome goes through done, which enables it again.
 */
package com.lorlenix.salesorder;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.Model.CustomerModel;
import com.lorlenix.salesorder.Model.Party;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.lorlenix.salesorder.SearchableSpinner.SearchableSpinner;
import com.lorlenix.salesorder.restClint.RestClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the current position as the coordinate of a stored (synced) customer with
 * SaleOrder/API_updateParty, and shows the server's answer.
 */
public class UpdatePartyLocation extends AppCompatActivity implements View.OnClickListener {

    SearchableSpinner spinParty;
    TextView tvLocation, tvLocationResult;
    Button btnUpdate;
    Network network = new Network();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_party_location);
        spinParty = findViewById(R.id.spin_party_location);
        tvLocation = findViewById(R.id.tvLocation);
        tvLocationResult = findViewById(R.id.tvLocationResult);
        btnUpdate = findViewById(R.id.btn_update_location);
        btnUpdate.setOnClickListener(this);

        SaveOfflineOrderOperation datasource = new SaveOfflineOrderOperation(this);
        List<CustomerModel> customers = datasource.GetUserCustomer();
        datasource.close();
        // A null customer list becomes an empty one. The spinner then has no entries and
        // getSelectedItem returns null, which onClick reports.
        ArrayAdapter<CustomerModel> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                customers == null ? new ArrayList<CustomerModel>() : customers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinParty.setAdapter(adapter);
        spinParty.setTitle("Select Customer");
        spinParty.setPositiveButton("OK");

        // The reading shown at start is only for display; onClick takes a fresh one.
        tvLocation.setText(network.getGPS(this));
    }

    @Override
    public void onClick(View v) {
        CustomerModel customer = (CustomerModel) spinParty.getSelectedItem();
        // The position is read again on each press, so a fix gained after the screen opened is
        // used.
        String location = network.getGPS(this);
        tvLocation.setText(location);
        if (customer == null) {
            show("Select a customer first");
            return;
        }
        // "0.0,0.0" means no fix; it is not sent, so the customer's stored position is kept.
        if (location == null || location.equals("0.0,0.0")) {
            show("Current location not available");
            return;
        }
        // The synced customers have no separate code: the party id is the code.
        Party party = new Party(customer.getPartyId(), customer.getPartyName(), customer.getPartyId(),
                customer.getPartyAddress(), location);
        try {
            String url = PreferenceManager.getDefaultSharedPreferences(this).getString("URL", "");
            btnUpdate.setEnabled(false);
            // On Android, Retrofit runs these callbacks on the main thread, so done can update the
            // views directly.
            new RestClient("http://" + url).getService().updateParty(party).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // When the server rejects the request, its error body is shown instead.
                        // With no body at all the message falls back to the status code, for
                        // example "Error 500". A failure reading the body is caught below.
                        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                        done(body == null ? "Error " + response.code() : body.string());
                    } catch (Exception e) {
                        done(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    done("Server not reachable: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building the client or queuing the call, so the
            // button is enabled again here too.
            done(e.getMessage());
        }
    }

    private void done(String msg) {
        btnUpdate.setEnabled(true);
        show(msg);
    }

    /**
     * Each message goes both to the result line, where it stays, and to a long toast.
     */
    private void show(String msg) {
        tvLocationResult.setText(msg);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
