/*
 * Shows a given message to the user as an Android toast; one method uses the short display
 * duration and the other the long one.
 */
package com.lorlenix.salesorder;

import android.content.Context;
import android.widget.Toast;

public class OutputMessages {

    public void displayExceptionMessage(String exceptionMessage, Context context)
    {
        Toast.makeText(context, exceptionMessage, Toast.LENGTH_SHORT).show();
    }
    public void displayExceptionMessageLong(String exceptionMessage, Context context)
    {
        Toast.makeText(context, exceptionMessage, Toast.LENGTH_LONG).show();
    }
}
