package com.lorlenix.salesorder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;
import com.lorlenix.salesorder.DAL.Operations;
import com.lorlenix.salesorder.DO.SaleOrderListDO;
import com.lorlenix.salesorder.Helper.SaleOrderListViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Shows sale orders stored on the device, with a text filter. Picking a date downloads that date's
 * orders from the server, stores them and restarts the screen.
 */
public class SavedSaleOrderList extends BaseActivity implements View.OnClickListener{
	
	Control ObjControl;
	OutputMessages Output = new OutputMessages();
	String StrResult;
	boolean interNet;
	ProgressDialog progressDialog;
	ListView list;
    SaleOrderListViewAdapter adapter;
    EditText editsearch;
    ArrayList <String>listSorder = new ArrayList<String>();
	String[] Code;
	String record;
    String[] Title;
    int totalRecordLength;
    EditText txtDate;
    EditText txtTime;
    ImageView btnDatePicker; 
    ImageView btnTimePicker; 
    ImageView btnReload;
    ArrayList <SaleOrderListDO>downloadedOrders=new ArrayList<SaleOrderListDO>();
	private Operations datasource;
	 
    private int mYear, mMonth, mDay, mHour, mMinute;

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			FrameLayout contentFrameLayout = findViewById(R.id.content_frame); //Remember this is the FrameLayout area within your BaseActivity
			getLayoutInflater().inflate(R.layout.saleorder_listview, contentFrameLayout);
			NavigationView navigationView = findViewById(R.id.nav_view);
	        Menu m = navigationView.getMenu();
	        // Marks this screen's entry, at index 4, as checked in the navigation drawer.
	        MenuItem mi = m.getItem(4);
	        mi.setChecked(true);
			btnDatePicker = findViewById(R.id.btnreload);		
			txtDate = findViewById(R.id.search);
			btnDatePicker.setOnClickListener(this);
			

			// btnReload and btnDatePicker are the same R.id.btnreload view, and txtDate and
			// editsearch are the same R.id.search field. onClick only tests btnDatePicker.
			btnReload = findViewById(R.id.btnreload);
		        list = findViewById(android.R.id.list);
		        LinearLayout linearLayoutEmpty = findViewById(android.R.id.empty);
		        list.setEmptyView(linearLayoutEmpty);
		        
		     // create array list with data already saved in sqlite database
		     	try
		     	{
		     		datasource = new Operations(this);
		     		datasource.open();
		     		List<SaleOrderListDO> SORDlist=datasource.GetSaleOrderList();
		     			     		 		     		
		     		// arraylist is initialized where it is declared, so it already exists when
		     		// onCreate fills it.
		     		arraylist.addAll(SORDlist);
		         }
		     	catch(Exception ex)
		     	{
		     		
		     	}
		 		finally
		 		{
		 			datasource.close();
		 		}
		      	  // Pass results to ListViewAdapter Class; set even when loading failed, so the
		      	  // search filters an empty list.
		     		adapter = new SaleOrderListViewAdapter(this,arraylist);		
		  	      // Binds the Adapter to the ListView
		  	      list.setAdapter(adapter);
		        
		      editsearch = findViewById(R.id.search);
		      // Capture Text in EditText
		      editsearch.addTextChangedListener(new TextWatcher() {
		         
		          @Override
		          public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		              list.setVisibility(View.VISIBLE);
		          }
		          @Override
		          public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		          }
		          @Override
		          public void afterTextChanged(Editable arg0) {
		              // The search text is lower-cased with the default locale before filtering.
		              String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
		              adapter.filter(text);
		          }
		      });

		      list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                                    int position, long id) {
	            	
	            	// ListView Clicked item value             
	              SaleOrderListDO itemValue    = (SaleOrderListDO) list.getItemAtPosition(position);
	              // Only "Pending" orders open in SaleOrder, with their MID and StatusType
	              // "Online". Any other status gets an info dialog instead.
	              if (itemValue.getStatus().equals("Pending"))
	              {
	                 // Open the pending sale order
	              	 Intent myIntent = new Intent(SavedSaleOrderList.this, SaleOrder.class);
	                 // pass the sale order id to the next activity
	                 Bundle bundle = new Bundle();
	                 bundle.putString("MID", itemValue.getMID() );
	                 bundle.putString("StatusType", "Online");
	                 myIntent.putExtras(bundle);
	                 SavedSaleOrderList.this.startActivity(myIntent);        	                                    
	              }
	              else
	              {
		              	// Show Alert 
		                   new AlertDialog.Builder(SavedSaleOrderList.this)
	                    .setIcon(R.drawable.messages)
	                    .setTitle("Info!")
	                    .setMessage("you can view only pending sale order.")
	                    .setPositiveButton("OK",
	                            new DialogInterface.OnClickListener()
	                            {
	
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
	                            }).show();
	            	  
	             }
	            }
	          });
				
			}
			catch(Exception ex)
			{
				Output.displayExceptionMessage(ex.getMessage(), getApplicationContext());
			}
	}

	public void onClick(View v) {
		 if (v == btnDatePicker) {
			 
             // Process to get Current Date
             final Calendar c = Calendar.getInstance();
             mYear = c.get(Calendar.YEAR);
             mMonth = c.get(Calendar.MONTH);
             mDay = c.get(Calendar.DAY_OF_MONTH);
      
             // Launch Date Picker Dialog
             DatePickerDialog dpd = new DatePickerDialog(this,
                     new DatePickerDialog.OnDateSetListener() {
      
                         @Override
                         public void onDateSet(DatePicker view, int year,
                                 int monthOfYear, int dayOfMonth) {
                             // Reload the sale order list for the selected date
                         	String strDate=(monthOfYear + 1)+"-"+dayOfMonth+"-"+year;
                         	DownloadSaleOrders(strDate);
                         }
                     }, mYear, mMonth, mDay);
             dpd.show();
         }	
	}
	
	private void DownloadSaleOrders(final String strDate)
	{
				
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The progress dialog is built here, on the UI thread, and is not cancelable; the download
		// runs on its own thread, and only a reply that parsed whole is saved and shown, back on
		// the UI thread.
		new Thread(new Runnable() {
		public void run() {
		if (getData(strDate)) runOnUiThread(new Runnable() {
		public void run() {
		try
		{
		   datasource = new Operations(SavedSaleOrderList.this);
		   datasource.open();	
		   // Saves the records getData collected from this reply.
		   String result=datasource.AddSaleOrderList(downloadedOrders);
		   if (result.contains("Successfully"))
		   {
			   
			   new AlertDialog.Builder(SavedSaleOrderList.this)
			    .setIcon(R.drawable.messages)
			    .setTitle("Success!")
			    .setMessage("your sale order list has been updated successfully.")
			    // Only OK closes it, so the screen always restarts with the new records.
			    .setCancelable(false)
			    .setPositiveButton("OK",
			    new DialogInterface.OnClickListener()
			    {
			 		 
			    	@Override		
			    	public void onClick(DialogInterface dialog, int which) {
						// Recreating the activity reloads the list from the database, including the new records.
						finish();
						startActivity(getIntent());
			   		}
			    }).show();
		   }
		   else
		   {
			finish();
			startActivity(getIntent());
		   }
	   }catch(Exception ex)	
	   {
		   Output.displayExceptionMessage("Problem while saving record on mobile", SavedSaleOrderList.this);

	   }
	   finally
	   {
		   datasource.close();
	   } 
		}
		});
		}
		}).start();
	}
	
	/**
	 * Runs on DownloadSaleOrders's thread. Returns false, with the error shown, when the call or a record
	 * fails, so that no partly read list is saved.
	 */
	public boolean getData(String date) {
			 
	       try {

	     	interNet = isNetworkAvailable(); // true or false
	     	// Records of an earlier reply that was not saved are dropped.
	     	downloadedOrders.clear();
	     	  		         
			  // The blocking server call below runs on DownloadSaleOrders's thread, not on the main thread.
			  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	          StrictMode.setThreadPolicy(policy);
	             
	          StrResult = ConnectorDatabase.GetSaleOrderList("GetSaleOrderList",MainActivity.IEMI,date);
	          // Records are separated by "~" and fields by ",". Each record needs four fields in
	          // the order MID, DATE, STATUS, PAMOUNT, which the constructor takes as MID, DATE,
	          // PAMOUNT, STATUS.
	          StringTokenizer records=new StringTokenizer(StrResult,"~");
	          while(records.hasMoreTokens())
	          {
			        	 totalRecordLength=totalRecordLength+1;
			        	  String next=records.nextToken();
			        	  StringTokenizer tokens=new StringTokenizer(next,",");
			        	  // A record with fewer than four fields throws here, and the error alert
			        	  // shows the raw server text.
			        	  String MID=tokens.nextToken();
			        	  String DATE=tokens.nextToken();
			        	  String STATUS=tokens.nextToken();
			        	  String PAMOUNT=tokens.nextToken();
			        	  SaleOrderListDO order=new SaleOrderListDO(MID,DATE,PAMOUNT,STATUS);
			        	  downloadedOrders.add(order);	          
	        	  
	          }   
	           
	          // Every branch dismisses the progress dialog.
	          if (StrResult=="")
	          {
	        		
	      			 progressDialog.dismiss();
			  }
			  else if (StrResult.length()>10)
			  {
				  progressDialog.dismiss();
			  }
			  else
			  {
				  progressDialog.dismiss();
			  }
			  return true;
	        }
		    catch (Exception ex) 
		    {
		    	progressDialog.dismiss();
		    	runOnUiThread(new Runnable() {
		    	public void run() {
		    	new AlertDialog.Builder(SavedSaleOrderList.this)
				.setIcon(R.drawable.errormsg)
				.setTitle("ERRO!")
				.setMessage(StrResult)
				.setPositiveButton("OK",
				new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
		    	}
		    	});
		    	return false;
		    }
	}
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	private List<SaleOrderListDO> IList = null;
	
	ArrayList<SaleOrderListDO> arraylist = new ArrayList<SaleOrderListDO>();
	
}
