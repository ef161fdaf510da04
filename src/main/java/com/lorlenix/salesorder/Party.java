/*
 * A customer-entry screen shown inside the BaseActivity frame: it inflates the add-new-customer
 * form into content_frame and wires the save, new and location buttons to onClick. Save checks
 * that a name was typed, shows a progress dialog, then reads every field on a worker thread and
 * sends them with MainActivity.IEMI to ConnectorDatabase.SaveParty. The ProgressDlg field is the
 * state the two threads share: ShowProgressBar sets it before the worker starts, and the worker
 * dismisses it on every outcome. A result containing "Successfully" gets an alert whose OK button
 * disables save, and any other result is passed to Output.
 */
package com.lorlenix.salesorder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;

public class Party extends BaseActivity implements View.OnClickListener 
{
	/**
	 * Form inputs, bound in onCreate and read on the upload thread when save runs.
	 */
	EditText txtName,txtCName,txtMobNo,txtPhNo,txtCNICNo,txtAddress,txtNTN,txtSTN;
	Button btnNew,btnsave;
	CheckBox chkRegister;
	TextView txtheader;
	/**
	 * Set by ShowProgressBar on the UI thread and dismissed by the upload thread on success, on
	 * failure and on exception.
	 */
	ProgressDialog ProgressDlg;
	OutputMessages Output=new OutputMessages();
	Button btnLocation,btnNotifi;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
		super.onCreate(savedInstanceState);
		FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.add_new_customer, contentFrameLayout);
     	NavigationView navigation=findViewById(R.id.nav_view);
			// Marks the menu entry at index 11 as the current screen in the navigation drawer.
			navigation.getMenu().getItem(11).setChecked(true);
		txtName=findViewById(R.id.txtName);
		txtCName=findViewById(R.id.txtCName);
		txtMobNo=findViewById(R.id.txtMobNo);
		txtPhNo=findViewById(R.id.txtPhNo);
		txtCNICNo=findViewById(R.id.txtCNICNo);
		txtAddress=findViewById(R.id.txtAddress);
		txtNTN=findViewById(R.id.txtNTN);
		txtSTN=findViewById(R.id.txtSTN);
		chkRegister=findViewById(R.id.chkRegister);
		
		
		btnsave=findViewById(R.id.btnsave);
		btnNew=findViewById(R.id.btnNew);
		
		
		btnsave.setOnClickListener(this);
		btnNew.setOnClickListener(this);
		
		
		btnLocation=findViewById(R.id.btn_location_update);
		btnNotifi=findViewById(R.id.btn_notification);
		// This screen hides the notification button and shows the location button, which also
		// routes to onClick.
		btnNotifi.setVisibility(View.GONE);
		btnLocation.setVisibility(View.VISIBLE);
		btnLocation.setOnClickListener(this);

		}
		catch(Exception exc)
		{
			Output.displayExceptionMessage(exc.getMessage(),getApplicationContext());
			
		}
	}

	@Override
	public void onClick(View v) 
	{
		try
		{
		// One listener serves all three buttons, so the branch is picked by view id.
		switch (v.getId()) 
		{
		case R.id.btnsave:
			try
		    {
				boolean hasError=false;
					// Only an empty name blocks saving; every other field may be blank and is sent
					// as an empty string.
					if (txtName.getText().toString().equals("")) 
					{
						Output.displayExceptionMessageLong("Please Enter Customer Name",getApplicationContext());
						hasError=true;	
					}
					if (hasError!=true) 
					{
						Thread uploadThread = new Thread(new Runnable() 
						{
							public void run() 
							{
								try
								{
									String IEMI=MainActivity.IEMI;
									String Name=String.valueOf(txtName.getText());
									String ContactName=String.valueOf(txtCName.getText());	
									String MobileNo=String.valueOf(txtMobNo.getText());
									String PhoneNo=String.valueOf(txtPhNo.getText());
									String CNICNo=String.valueOf(txtCNICNo.getText());
									String PartyAddress=String.valueOf(txtAddress.getText());
									String NTN=String.valueOf(txtNTN.getText());
									String STN=String.valueOf(txtSTN.getText());
									// The checkbox is sent as the string "1" when checked and "0"
									// otherwise.
									String IsRegister=chkRegister.isChecked()?"1":"0";
									
									final ConnectorDatabase connector= new ConnectorDatabase(Party.this);
									// "SaveParty" names the operation; the values follow in the
									// order read above. Success is judged only by whether the
									// returned text contains "Successfully".
									final String result=connector.SaveParty("SaveParty",IEMI,Name,ContactName,MobileNo,PhoneNo,CNICNo,PartyAddress,NTN,STN,IsRegister);
									if (result.contains("Successfully")) 
									{
										// Dismissed before the alert is posted, so the dialog is
										// gone by the time the result appears.
										ProgressDlg.dismiss();
										runOnUiThread(new Runnable()
										{
									          public void run()
									          {
									        	  AlertDialog.Builder dlgAlert = new AlertDialog.Builder(Party.this);
										  			dlgAlert.setIcon(R.drawable.messages);
										  			dlgAlert.setTitle("Susscess!");
										  			dlgAlert.setMessage(result);
										            dlgAlert.setPositiveButton("OK",new DialogInterface.OnClickListener() 
										            {
														public void onClick(DialogInterface dialog,int which) 
														{
															
															// After OK, save stays disabled so the same customer
															// cannot be sent again; New restarts the screen to
															// enable it.
															btnsave.setEnabled(false);
														}
													});
										            dlgAlert.show();
										            // The result is shown twice, in the alert and
										            // through Output.
										            Output.displayExceptionMessageLong(result,getApplicationContext());
									          }
									        });
									}
									else 
									{
										ProgressDlg.dismiss();
										runOnUiThread(new Runnable() 
										{
									          public void run() 
									          { 
									        	  Output.displayExceptionMessageLong(result,getApplicationContext());
									          }
										});
									}
											
									
								}
								catch(final Exception exc)
								{
									ProgressDlg.dismiss();
									runOnUiThread(new Runnable() 
									{
								          public void run() 
								          { 
								        	  // The exception message is prefixed so the user sees
								        	  // that nothing was saved.
								        	  Output.displayExceptionMessageLong("Customer not saved. "+exc.getMessage(),getApplicationContext());
								          }
									});
								}
							}
						});
						// The dialog is built here, on the UI thread, so the upload thread finds it set.
						ShowProgressBar("Uploading Data","Uploading Customer.\nPlease wait...");
						uploadThread.start();
					}
				}
			catch(Exception exc)
			{}
			break;		
		case R.id.btnNew:
			// Finishing and relaunching with the same intent gives an empty form and an enabled
			// save button.
			finish();
			startActivity(getIntent());
			break;
		case R.id.btn_location_update:
			// Opens UpdatePartyLocation as a separate screen; this one stays on the back stack.
			startActivity(new Intent(getApplicationContext(),UpdatePartyLocation.class));
			break;
		}
		}
		catch (Exception e) 
		{
			Output.displayExceptionMessageLong("Error",getApplicationContext());
		}
		
	}
	/**
	 * Builds and shows a non-cancelable progress dialog; called on the UI thread, run() rather than
	 * start() builds it at once, and it is kept in ProgressDlg for the upload thread to dismiss.
	 */
	private void ShowProgressBar(final String Header,final String Msg) 
	{
		try
		{
			Thread threadProgress = new Thread()
			{
				public void run()
				{
					try 
				    {
						runOnUiThread(new Runnable() 
						{
				          public void run() 
				          {
				        	  ProgressDlg=new ProgressDialog(Party.this);
								ProgressDlg.setMessage(Msg);
								ProgressDlg.setTitle(Header);
								// Not cancelable, so the user cannot close it before the upload
								// thread dismisses it.
								ProgressDlg.setCancelable(false);
								ProgressDlg.show();      
				          }
				        });
				    } 
				    catch (Exception e) 
				    {
				        e.printStackTrace();
				    } 
				}
			}
			;
			threadProgress.run();
		}
		catch(Exception exc)
		{
			Output.displayExceptionMessageLong("Error : "+exc.getMessage(),getApplicationContext());
		}	
	}
	
}
