/*
 * A picker that lists customers stored on the device and hands one back to its caller. onCreate
 * reads them through Operations.GetPartyList into a PartyListViewAdapter, filters them as the
 * search text changes, and on a tap returns PartyCode, PartyName and RateListId with RESULT_OK.
 * The reload button shows progressDialog and runs UpdateParty on a new thread. UpdateParty calls
 * getData, which fetches the "PartyList" response for MainActivity.IEMI and parses it into
 * downloadedParties. It then saves that list with Operations.AddParty and returns to the UI thread
 * to dismiss the dialog and recreate the activity, so the list is read again from the database.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.lorlenix.salesorder.DO.PartyDO;
import com.lorlenix.salesorder.Helper.PartyListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class PartyList extends Activity 
{
	Control ObjControl;
	OutputMessages Output=new OutputMessages();
	String[] Title;
	String[] Code;
	ListView list;
	PartyListViewAdapter adapter;
	EditText editsearch;
	private Operations datasource;
	String record;
	int totalRecordLength;
	ArrayList<String> listParty=new ArrayList<String>();
	
	/**
	 * IList, StrResult and PartyLists are kept in fields, so each fetch overwrites the previous
	 * response.
	 */
	private List<PartyDO> IList=null;
	ImageView btnReload;
	private ProgressDialog progressDialog;
	boolean interNet;
	
	/**
	 * Filled by getData and read by UpdateParty; getData only appends, and the fresh instance made
	 * by recreate() starts with it empty.
	 */
	ArrayList<PartyDO> downloadedParties=new ArrayList<PartyDO>();	
	String StrResult;
	private String PartyLists;
	/**
	 * Backing list for the adapter, filled once in onCreate from the local database.
	 */
	ArrayList<PartyDO> arraylist = new ArrayList<PartyDO>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddd);
		
		btnReload= findViewById(R.id.btnreload);
		btnReload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// A new dialog on each click, kept in the field so UpdateParty can dismiss it from
				// its own thread.
				progressDialog = new ProgressDialog(PartyList.this);
				progressDialog.setMessage("Please wait...");
				// Not cancelable, so a second reload cannot start while this one runs.
				progressDialog.setCancelable(false);
				progressDialog.show();
				// The download and the save run on their own thread, so the screen does not freeze.
				new Thread(new Runnable()
				{
					public void run()
					{
						UpdateParty();
					}
				}).start();
				
			}
		});
	
		 list = findViewById(android.R.id.list);
		 LinearLayout emptyLayout = findViewById(android.R.id.empty);
		 // The empty layout is shown in place of the list while the adapter holds no rows.
		 list.setEmptyView(emptyLayout);
		 
		 try
			{
				datasource = new Operations(PartyList.this);
				// The database is opened only for this read, and the finally block closes it even
				// if the read throws.
				datasource.open();
				
				List<PartyDO> value = datasource.GetPartyList();
				arraylist.addAll(value);
				adapter = new PartyListViewAdapter(PartyList.this,arraylist);
				list.setAdapter(adapter);
			}
			catch(Exception exc)
			{}
			finally
			{
				datasource.close();
			}
				
		
		editsearch = findViewById(R.id.search);
		
		 editsearch.addTextChangedListener(new TextWatcher()
		 {

		    @Override
		    public void afterTextChanged(Editable arg0)
		    {
		    	// On every edit the whole search text is lower-cased with the device locale and
		    	// handed to adapter.filter.
		    	String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
		        adapter.filter(text);
		    }

		    @Override
		    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
		    {
		    }
		    @Override
		    public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) 
		    {   
		    	// Any typing makes the list visible again.
		    	list.setVisibility(View.VISIBLE);
		    }
		});
		 
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		 {
	         @Override
	         public void onItemClick(AdapterView<?> parent, final View view,
	                 int position, long id) 
	         {
	        	// The tapped item is read back from the list's adapter as a PartyDO; its code,
	        	// title and rate-list id go to the caller.
	        	PartyDO party=(PartyDO) list.getItemAtPosition(position);
	        	Intent returnIntent = new Intent();
				returnIntent.putExtra("PartyCode",party.getCode());
				returnIntent.putExtra("PartyName",party.getTitle());
				returnIntent.putExtra("RateListId",party.getRateListId());
				// The result is set before finish() so that the calling activity receives it.
				setResult(RESULT_OK,returnIntent);       
				finish();
	         }
		 });

        
		}
		catch(Exception exc)
		{
			Output.displayExceptionMessage(exc.getMessage(),getApplicationContext());	
		}
	}	
		
	/**
	 * Runs UpdateParty off the UI thread and then publishes 21 progress steps, 0 to 100 in steps
	 * of 5, sleeping 10 ms after each; the first progress update dismisses progressDialog.
	 */
	private class Downloader extends AsyncTask<Void, Integer, Integer> 
	{
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		protected void onProgressUpdate(Integer... progress) 
		{
			progressDialog.dismiss();
			super.onProgressUpdate(progress);
		}

		@Override
		protected Integer doInBackground(Void... arg0) 
		{

			UpdateParty();
			for (int i = 0; i <= 100; i = i + 5) 
			{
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
	
	private void UpdateParty()
	{
		// The network fetch and parse finish before the database is opened, so the connection is
		// not held during the download.
		getData();
		try
		{
			datasource=new Operations(PartyList.this);
			datasource.open();
			
			// An empty list means the download failed or could not be read, so the stored
			// customers are kept.
			final String result=downloadedParties.size()>0 ? datasource.AddParty(downloadedParties) : "";
			// This runs on the reload's thread: the dialogs and the restart go back to the UI thread.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					progressDialog.dismiss();
					// Only a result containing "Successfully" gets a confirmation; anything else,
					// including the empty result of an empty download, recreates the screen at
					// once.
					if (result.contains("Successfully"))
					{
						AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PartyList.this);
			  			dlgAlert.setIcon(R.drawable.messages);
			  			dlgAlert.setTitle("Success!");
			  			dlgAlert.setMessage("your customer list has been updated successfully.");
			            dlgAlert.setPositiveButton("OK",new DialogInterface.OnClickListener() 
			            {
							public void onClick(DialogInterface dialog,int which) 
							{
						
								// Recreating reruns onCreate, which reloads the list from the
								// database just written.
								recreate();
							}
						});
			            dlgAlert.show();
					}
					else 
					{
						recreate();
					}
				}
			});
		}
		catch(Exception exc)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					progressDialog.dismiss();
					Output.displayExceptionMessage("Problem while saving record on mobile",PartyList.this);
				}
			});
		}
		finally
		{
			// Closed whether the save succeeds or throws.
			datasource.close();
		}
	}
	
	public void getData()
	{
		try 
		{
			interNet = isNetworkAvailable();
	    	// permitAll lifts the network check for the thread that runs this; the reload button
	    	// runs it on its own thread.
	    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);

	        // The whole response comes back as one string and is parsed below.
	        StrResult = ConnectorDatabase.GetDataFromDataBaseList("PartyList", MainActivity.IEMI);
	        // The response is split on ", ," and only the first piece is used, with its first
	        // character dropped. For example, a piece made of one leading character followed by
	        // "1`A`500`D1`7~2`B`0`D1`7" yields two rows, each with five fields.
	        String[] totalRecords = TextUtils.split(StrResult, ", ,");
	        PartyLists = totalRecords[0].trim();
	        PartyLists = PartyLists.substring(1);

	        // Rows are separated by "~", fields within a row by "`"
	        StringTokenizer partyRows = new StringTokenizer(PartyLists,"~");

	        
	        // Rows are split on "~". Each row needs five backtick-separated fields in this order:
	        // PartyId, Name, CreditLimit, IEMINo, CompanyId. StringTokenizer skips empty fields,
	        // so a blank value shifts the rest. A short row throws, and the catch below empties
	        // downloadedParties, so no partial list is saved.
	        while (partyRows.hasMoreTokens()) 
	        {
	        	// Counts rows parsed by this instance and is never reset, so it keeps growing
	        	// across reloads.
	        	totalRecordLength ++;
	        	String partyRow = partyRows.nextToken();
	            StringTokenizer DataTokenizer = new StringTokenizer(partyRow,"`");
	                        
	            String PartyId = DataTokenizer.nextToken();
	            String Name = DataTokenizer.nextToken();
	            String CreditLimit = DataTokenizer.nextToken();
	            String IEMINo  = DataTokenizer.nextToken();
	            String CompanyId  = DataTokenizer.nextToken();
	            // Fields are passed to PartyDO in the order they were read.
	            PartyDO party=new PartyDO(PartyId,Name,CreditLimit,IEMINo,CompanyId);
	            downloadedParties.add(party);
	        }
	        
		if (StrResult == "")
		{
			return ;
		}
		else if (StrResult.length() > 0)
        {
           
        }
		}
		catch (Exception e)
		{
			downloadedParties.clear();
        }

	}
	private boolean isNetworkAvailable() 
	{
		// isNetworkAvailable is true only when an active network exists and reports itself
		// connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
}
