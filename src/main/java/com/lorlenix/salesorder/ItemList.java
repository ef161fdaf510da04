/*
 * Shows the items of one rate list from the local database in a searchable list and returns the
 * chosen item's code, title and rate to the calling activity with RESULT_OK. On create it may ask
 * the server for the current revision number and offer an update when it differs from the one
 * stored in preferences, and the reload button starts the same update. UpdateItem runs on a worker
 * thread: getData downloads and parses the records into downloadedItems, Operations.AddItems saves
 * them, and on a reply containing "Successfully" the list number and revision are stored before
 * the activity is recreated. The static RateRevNo decides whether the revision check and prompt
 * run at all.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;
import com.lorlenix.salesorder.DAL.Operations;
import com.lorlenix.salesorder.DO.ItemDO;
import com.lorlenix.salesorder.Helper.ItemListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class ItemList extends Activity {
    ListView list;
    ItemListViewAdapter adapter;
    EditText editsearch;
    boolean interNet;
    /**
     * NewReNo holds the revision number from GetRevNo. OldReNo stays "0" and is the fallback when
     * the reply is empty or too long.
     */
    String StrResult, record, NewReNo = "0", OldReNo = "0";
    /**
     * Static, so it is shared by every ItemList instance: 0 means the revision has not been
     * checked yet. UpdateAvailable sets it to 1, and MainMenu sets it back to 0 on its create.
     */
    public static int RateRevNo = 0;
    Control ObjControl;
    int totalRecordLength;
    OutputMessages Output = new OutputMessages();
    ArrayList<String> listParty = new ArrayList<String>();
    /**
     * downloadedItems is filled by getData and saved by UpdateItem. arraylist holds the database
     * items the adapter shows.
     */
    ArrayList<ItemDO> downloadedItems = new ArrayList<ItemDO>();
    ArrayList<ItemDO> arraylist = new ArrayList<ItemDO>();
    /**
     * ListNo ends up as the first field of the last parsed record, and it is stored under
     * "RateListNo" after a successful save.
     */
    private String ItemLists, ListNo = "", Case;
    String DtlCode[];
    String DtlTitle[];
    String AcRate[];
    private String SecSale = "0";
    private String RateListID = "";
    ImageView btnReload;
    ProgressDialog progressDialog;

    private Operations datasource;

    private List<ItemDO> IList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.rate_listview);
            btnReload = findViewById(R.id.btnreload);
            Bundle extras = getIntent().getExtras();
            // The caller passes "RateListId", and it picks which rate list's items GetItemList
            // loads below.
            RateListID = extras.getString("RateListId");

            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = new ProgressDialog(ItemList.this);
                    progressDialog.setMessage("Please wait...");
                    // Not cancelable: the screen waits for the download that UpdateItem starts.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    UpdateItem();
                }
            });

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Holds the revision last saved on this device, or "0" before the first successful
            // update.
            String storedRevNo = preferences.getString("RateListRevNo", "0");

            // The server is only asked while RateRevNo is 0. GetRevNo makes its call on this UI
            // thread and sets NewReNo.
            if (RateRevNo == 0) {
                GetRevNo();
            }

            list = findViewById(android.R.id.list);

            LinearLayout emptyView = findViewById(android.R.id.empty);
            list.setEmptyView(emptyView);

            // Example: stored "3" and server "4" shows the prompt. When GetRevNo got no usable
            // reply or there is no network, NewReNo keeps "0", so any stored value other than "0"
            // also shows it.
            if (!storedRevNo.equals(NewReNo) && RateRevNo == 0) {
                UpdateAvailable();
            }

            try {
                datasource = new Operations(this);
                datasource.open();

                // Any failure here is ignored and leaves arraylist empty. The list then shows
                // emptyView.
                List<ItemDO> values = datasource.GetItemList(RateListID);
                arraylist.addAll(values);
            } catch (Exception ex) {

            } finally {
                datasource.close();
            }
            adapter = new ItemListViewAdapter(this, arraylist);
            list.setAdapter(adapter);

            editsearch = findViewById(R.id.search);
            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    // The query is lower-cased with the default locale and passed to the adapter
                    // after every edit, so clearing the box filters with "".
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                    list.setVisibility(View.VISIBLE);
                }
            });

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    ItemDO o = (ItemDO) list.getItemAtPosition(position);

                    Intent intent = new Intent();
                    intent.putExtra("DtlCode", o.getDtlCode());
                    intent.putExtra("Title", o.getDtlTitle());
                    intent.putExtra("AcRate", o.getAcRate());
                    // The caller gets the values under the keys "DtlCode", "Title" and "AcRate",
                    // and finish returns control to it at once.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        } catch (Exception ex) {
            // A setup failure shows its message. The remaining steps are skipped, so the list may
            // be left without its adapter or listeners.
            Output.displayExceptionMessage(ex.getMessage(), getApplicationContext());
        }

    }

    private void UpdateAvailable() {
        // It is set before the dialog shows, so the recreate after the update skips both the
        // server check and this prompt.
        RateRevNo = 1;
        new AlertDialog.Builder(ItemList.this)

                .setIcon(R.drawable.messages)

                .setTitle("Update Available!")

                .setMessage("Your Price Rate List will be updated with latest Products rate.")

                .setPositiveButton("OK! Got it", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog = new ProgressDialog(ItemList.this);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        UpdateItem();
                    }
                }).show();
    }

    private void UpdateItem() {
        // Called on the UI thread once progressDialog shows: the server calls run on their own
        // thread, and the messages and the restart go back to the UI thread.
        new Thread(new Runnable() {
            public void run() {
        // A reply that does not parse whole is not saved over the stored rate list.
        if (!getData()) return;

        try {
            datasource = new Operations(ItemList.this);
            datasource.open();

            // Any reply without "Successfully" leaves the stored list and revision numbers
            // unchanged and just recreates the screen.
            String FunRes = datasource.AddItems(downloadedItems);
            if (FunRes.contains("Successfully")) {
                SharedPreferences rateListPref = PreferenceManager.getDefaultSharedPreferences(ItemList.this);
                SharedPreferences.Editor rateListPrefEditor = rateListPref.edit();

                rateListPrefEditor.putString("RateListNo", ListNo);
                rateListPrefEditor.commit();

                // It asks the server again on this worker thread, so the stored revision matches
                // the server right after saving. If that call fails, NewReNo keeps its earlier
                // value.
                GetRevNo();

                SharedPreferences rateListRevNoPref = PreferenceManager.getDefaultSharedPreferences(ItemList.this);
                SharedPreferences.Editor rateListRevNoPrefEditor = rateListRevNoPref.edit();

                rateListRevNoPrefEditor.putString("RateListRevNo", NewReNo);
                rateListRevNoPrefEditor.commit();

                runOnUiThread(new Runnable() {
                    public void run() {
                new AlertDialog.Builder(ItemList.this)

                        .setIcon(R.drawable.messages)

                        .setTitle("Success!")

                        .setMessage("your price rate list has been updated successfully.")

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // recreate runs onCreate again, which reloads the list from the
                                // database. If RateRevNo is still 0 (reload button path), the
                                // stored revision now equals NewReNo, so no prompt follows.
                                recreate();
                            }
                        }).show();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                recreate();
                    }
                });
            }
        } catch (Exception ex) {
            runOnUiThread(new Runnable() {
                public void run() {
            Output.displayExceptionMessage("Problem while saving record on mobile", ItemList.this);
                }
            });
        } finally {
            // The database is closed on success, on a non-success reply and on failure alike.
            datasource.close();
        }
            }
        }).start();
    }

    /** Returns false, with a message, when the call or a record fails, so that nothing is saved. */
    public boolean getData() {
        try {
            interNet = isNetworkAvailable();
            // Records of an earlier reply that was not saved are dropped.
            downloadedItems.clear();
            // permitAll lifts the StrictMode checks for the thread that calls this method, so the
            // blocking server call is allowed there.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            String ImeiNo = MainActivity.IEMI;

            Case = "ItemList";
            StrResult = ConnectorDatabase.GetDataFromDataBaseList(Case, ImeiNo);

            // Only the text before the first ", ," is used. It is trimmed and its first character
            // is dropped before the records are split.
            String[] newstr = TextUtils.split(StrResult, ", ,");
            ItemLists = newstr[0];
            ItemLists = ItemLists.trim();
            ItemLists = ItemLists.substring(1);

            // Records are separated by '~', fields within a record by '`'
            StringTokenizer token = new StringTokenizer(ItemLists, "~");
            while (token.hasMoreTokens()) {
                totalRecordLength++;
                String itemRecord = token.nextToken();
                StringTokenizer fields = new StringTokenizer(itemRecord, "`");
                // Example: the record "7`A1`Pen`12.5" gives ListNo "7", DtlCode "A1", DtlTitle
                // "Pen" and AcRate "12.5". A record with fewer than four fields makes nextToken
                // throw, which lands in the catch below, so nothing is saved.
                ListNo = fields.nextToken();
                String DtlCode = fields.nextToken();
                String DtlTitle = fields.nextToken();
                String AcRate = fields.nextToken();

                ItemDO item = new ItemDO(DtlCode, DtlTitle, AcRate, ListNo);
                downloadedItems.add(item);
            }
            if (StrResult == "") {
                progressDialog.dismiss();
            } else if (StrResult.length() > 10) {
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
            }
            return true;

        } catch (Exception ex) {
            progressDialog.dismiss();
            // getData runs on UpdateItem's worker thread, so the message is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Output.displayExceptionMessage("Problem while getting records from server", ItemList.this);
                }
            });
            return false;
        }
    }

    /**
     * Changes NewReNo only when a network is available. A reply of 1 to 4 characters becomes the
     * revision, so "12" gives "12", while an empty or longer reply gives OldReNo "0". Exceptions
     * are ignored and leave NewReNo as it was.
     */
    public void GetRevNo() {
        try {
            interNet = isNetworkAvailable();
            if (interNet == true) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                String Case = "RateListRevNO";
                String ImeiNo = MainActivity.IEMI;
                StrResult = ConnectorDatabase.GetDataFromDataBaseList(Case, ImeiNo);

                if (StrResult == "") {
                    NewReNo = OldReNo;
                } else if (StrResult.length() > 0 && StrResult.length() < 5) {
                    NewReNo = StrResult;
                } else {
                    NewReNo = OldReNo;
                }
            }
        } catch (Exception ex) {
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns true only when there is an active network that reports itself connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private class Downloader extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.dismiss();
            super.onProgressUpdate(values);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            UpdateItem();
            for (int i = 0; i <= 100; i += 5) {
                publishProgress(Math.min(i, 100));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Log.d("TAG", "sleep failure");

                }
            }

            return null;
        }

    }

}
