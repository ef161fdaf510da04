/*
 * Shows a searchable list of items and their rates, read from the local database. When a row is
 * tapped, that item's code, title and rate go back to the calling activity as its result. The
 * reload button or the update prompt runs UpdateItem. getData fetches the list from the server on
 * a worker thread and parses it into downloadedItems. The UI thread then saves those items through
 * Operations and recreates the activity so onCreate reads the refreshed table. The progress dialog
 * opens before the fetch, and getData dismisses it when it finishes.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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
import com.lorlenix.salesorder.DO.SecItemDO;
import com.lorlenix.salesorder.Helper.SecItemListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class SecItemList extends Activity {

	/**
	 * Each parsed record overwrites this, so after getData it holds the list number of the last
	 * record.
	 */
	String ListNo = "";
	Control ObjControl;
	private Operations datasource;	
	ArrayList<String> listParty=new ArrayList<String>();
	OutputMessages Output;
	String record;
	String[] AcRate;
	String[] DtlCode;
	String[] DtlTitle;
	boolean interNet;
	String StrResult;
	private String Case;
	String NewReNo="0";
	String OldReNo="0";
	/**
	 * UpdateAvailable sets this to 1, so the update prompt in onCreate is not shown again while it
	 * stays nonzero.
	 */
	public int RateRevNo=0;
	private String SecSale= "0";	
	private String RateListID="";
	private List<ItemDO> IList = null;

	/**
	 * getData fills this on the worker thread. UpdateItem's UI runnable reads it afterwards, and
	 * that runnable is posted only once getData has returned.
	 */
	ArrayList<SecItemDO> downloadedItems=new ArrayList<SecItemDO>();
	/**
	 * Backing list of the adapter, filled once from the database in onCreate.
	 */
	ArrayList<SecItemDO> arraylist = new ArrayList<SecItemDO>();



	private String ItemLists;
	int totalRecordLength;

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_sec_item_list);

			btnReload = findViewById(R.id.btnreload);
			btnReload.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0) {out();}
				private void out()
				{
					progressDialog = new ProgressDialog(SecItemList.this);
					progressDialog.setMessage("Please wait...");
					progressDialog.show();
					SecItemList.this.UpdateItem();
				}
			});



			list = findViewById(android.R.id.list);

			LinearLayout empty = findViewById(android.R.id.empty);
			list.setEmptyView(empty);	
			// The prompt appears only when the two revision numbers differ and RateRevNo is still
			// zero.
			if (OldReNo.equals(NewReNo)==false && RateRevNo==0){
				UpdateAvailable();				
			}

			try {                    
				datasource = new Operations(SecItemList.this);
				datasource.open();
				List<SecItemDO> myList = datasource.GetSecItemList(RateListID);
				arraylist.addAll(myList);
				adapter = new SecItemListViewAdapter(SecItemList.this, arraylist);                
				list.setAdapter(adapter);
			}
			catch (Exception e) {
				// the list stays empty if loading fails
			} finally
			{
				datasource.close();

			}

			editsearch = findViewById(R.id.search);
			editsearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable arg0) {
					String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
					// The query is lowercased with the default locale before it reaches the
					// adapter, and the adapter decides how rows match.
					adapter.filter(text);
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					list.setVisibility(View.VISIBLE);
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {            
				}
			});


			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					SecItemDO selectedObject = (SecItemDO) list.getItemAtPosition(position);
					Intent intent = new Intent();

					// The caller receives the extras DtlCode, Title and AcRate. RESULT_OK plus
					// finish returns them to the activity that started this one for a result.
					intent.putExtra("DtlCode", selectedObject.getDtlCode());
					intent.putExtra("Title", selectedObject.getDtlTitle());
					intent.putExtra("AcRate", selectedObject.getAcRate());
					setResult(RESULT_OK, intent);

					finish();

				}
			});
		} catch (Exception ex) {
			Output.displayExceptionMessage(ex.getMessage(),
					getApplicationContext());
		}
	}

	private void UpdateAvailable(){
		// This is set before the dialog is built, so the prompt condition in onCreate stays false
		// for this instance from here on.
		RateRevNo=1;
		new AlertDialog.Builder(SecItemList.this)
		.setIcon(R.drawable.messages)
		.setTitle("Update Available!")
		.setMessage("Your Price Rate List will be updated with latest Products rate.")
		.setPositiveButton("OK! Got it", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				progressDialog = new ProgressDialog(SecItemList.this);
				progressDialog.setMessage("Please wait...");
				progressDialog.show();
				SecItemList.this.UpdateItem();	 				


			}
		})
		.show();
	}

	/**
	 * Fetches the items from the server on a thread of its own, so the progress dialog shows while
	 * the screen waits, then saves them locally on the UI thread. Either way the activity restarts
	 * itself so that onCreate reloads the list from the database.
	 */
	private void UpdateItem(){	 
		new Thread(new Runnable() {
			public void run() {
				getData();
				runOnUiThread(new Runnable() {
					public void run() {
						// A screen closed meanwhile shows no dialog; a new one lists the stored items.
						if (isDestroyed()) return;
						String result="";
						try{
							datasource = new Operations(SecItemList.this);
							datasource.open();
							// An empty list means the download failed or could not be read, so the
							// stored items are kept.
							if (downloadedItems.size()>0)
								result=datasource.AddSecItems(downloadedItems);
							// When nothing was downloaded, result stays empty, so the screen
							// restarts at once without the success dialog.
							if (result.contains("Successfully")){  
								new AlertDialog.Builder(SecItemList.this)
								.setIcon(R.drawable.messages)
								.setTitle("Success!")
								.setMessage("your price rate list has been updated successfully.")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) 
									{	

										recreate();
									}
								})
								.show();  	  		
							}
							else {
								recreate();
							}

						}
						catch(Exception e){
							// A save failure shows a message and skips recreate, so the screen
							// keeps the list it already shows.
							Output.displayExceptionMessage("Problem while saving record on mobile",SecItemList.this);
						}finally
						{
							datasource.close();
						}
					}
				});
			}
		}).start();
	}


	EditText editsearch;
	ListView list;
	SecItemListViewAdapter adapter;
	ImageView btnReload;
	ProgressDialog progressDialog;

	public void getData(){
		try {              			  
			interNet=isNetworkAvailable();
			// Permits network calls on the calling thread. UpdateItem calls this on a thread of its
			// own, so the UI thread does not wait on the network.
			StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(tp);			  
			String UserID=MainActivity.IEMI;
			Case="SecItemList";

			StrResult= ConnectorDatabase.GetDataFromDataBaseList(Case,UserID);

			// Only the text before the first ", ," separator is parsed. An empty response gives no
			// first element, and an empty part makes the substring call below throw; both cases
			// end in the catch.
			ItemLists= TextUtils.split(StrResult,", ,")[0].trim();

			// records are separated by '~', fields by '`'
			ItemLists = ItemLists.substring(1);
			StringTokenizer st1 = new StringTokenizer(ItemLists, "~");
			while (st1.hasMoreTokens()) {
				// This counts records across calls to getData and is never reset here.
				totalRecordLength++;
				// Each record must hold at least four fields: list number, code, title and rate.
				// If a record is shorter, nextToken throws and the catch below ends parsing and
				// empties downloadedItems, so no partial list is saved.
				StringTokenizer st2 = new StringTokenizer(st1.nextToken(), "`");
				ListNo = st2.nextToken();

				String DCode=st2.nextToken();
				String Title=st2.nextToken();
				String AcRate=st2.nextToken();

				// Worked example: the record L1`C7`Pen`12.5 yields SecItemDO("C7", "Pen", "12.5",
				// "L1"). Any fields after the fourth are ignored.
				SecItemDO secitems =new SecItemDO(DCode,Title,AcRate,ListNo);

				downloadedItems.add(secitems);
			}


			// Each branch only dismisses the progress dialog and returns, so the parsed items are
			// kept whatever the response length.
			if (StrResult=="" ){
				progressDialog.dismiss();
				return;
			}
			if (StrResult.length()>10) {
				progressDialog.dismiss();
				return;
			}
			else {
				progressDialog.dismiss();
				return;
			}



		}catch(Exception e) {
			// Any failure, in the network call or the parsing, empties the downloaded items so
			// UpdateItem saves nothing.
			downloadedItems.clear();
			progressDialog.dismiss();
			return;
		}

	}
	private boolean isNetworkAvailable() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports itself connected; with no active
		// network it returns false.
		return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
	}


	/**
	 * Starts the update from doInBackground, then publishes progress 0, 5, and so on up to 100,
	 * which is 21 updates about 10 ms apart. Each update dismisses the progress dialog on the UI
	 * thread.
	 */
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

		/**
		 * UpdateItem returns at once because it starts its own thread, so this loop runs alongside
		 * the fetch. The task's result is always null.
		 */
		protected Integer doInBackground(Void... params) {
			UpdateItem();
			for (int i = 0; i <= 100; i+=5) {
				publishProgress(Math.min(i, 100));
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Log.d("TAG", "sleep failure");
				}
			} return null;
		}
	};
}
