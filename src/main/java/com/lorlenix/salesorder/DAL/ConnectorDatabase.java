/*
 * Sends sales-order requests from the device to one server page and returns that page's reply as a
 * plain string. Every method follows the same path: it re-reads MainActivity.ssUrl into the shared
 * static url, opens a new DefaultHttpClient, posts to ssUrl plus
 * "/WebService/SARPSaleOrder/SaleOrderss.aspx" with a "Case" field naming the operation, and reads
 * the reply. The read-only calls send URL-encoded forms, and the save calls send multipart bodies
 * in which each list row becomes numbered fields. Errors are never thrown to the caller: the
 * exception message comes back in place of the reply. Because client.execute blocks, callers must
 * run these methods off the UI thread.
 */
package com.lorlenix.salesorder.DAL;

import android.content.Context;

import com.lorlenix.salesorder.DO.SaleOrderDo;
import com.lorlenix.salesorder.MainActivity;
import com.lorlenix.salesorder.Model.DetailDo;
import com.lorlenix.salesorder.Model.SaveOfflineDo;
import com.lorlenix.salesorder.Model.TrackerModelDo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectorDatabase {
    /**
     * Static, so each new ConnectorDatabase replaces the context held for every caller, including
     * the static methods.
     */
    static Context CONTEXT;

    /**
     * Only a starting value: each method assigns MainActivity.ssUrl here again before building its
     * request, so a server address changed at run time is used by the next call.
     */
    public static String url= MainActivity.ssUrl;

    /**
     * Only needed for the instance methods such as SaveSaleOrder; the static request methods can
     * be called without an instance.
     */
    public ConnectorDatabase(Context context) {

        CONTEXT=context;

    }

    /**
     * Posts the Case, the IEMI value and the MID form field as a URL-encoded form and returns the
     * first line of the reply.
     */
    public static String GetSaleOrder(String caseName, String iemiNo, String mId) {

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(Helper.CASE, caseName));

            nameValuePairs.add(new BasicNameValuePair("IEMI", iemiNo));


            nameValuePairs.add(new BasicNameValuePair(Helper.SMID, mId));



            url=MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url+strUrl);

            // No charset is given here, so the library default encodes the values; GetData passes
            // UTF-8 for values outside plain ASCII.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            post.addHeader("Content-type", "application/x-www-form-urlencoded");
            // execute POST and get response
            HttpResponse response = client.execute(post);
            // Only the first line of the reply is read and any further lines are dropped;
            // GetDataFromDataBaseList is the one method that reads them all.
            BufferedReader reader=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            // Concatenating with "" turns a missing first line, such as an empty body, into the
            // four-letter string "null" rather than a null reference.
            return  "" +op;
        }
        catch (Exception e)

        {
            // A failed connection or a failed read returns the exception's message, which can
            // itself be null, so callers cannot tell an error from a server reply by type alone.
            return e.getMessage();
        }
    }

    /**
     * Takes fields built by the caller, who must include the Case field, and sends them as UTF-8
     * both in the encoding and in the Content-type header, so non-ASCII text reaches the server
     * intact.
     */
    public static String GetData(List<NameValuePair> nameValuePairs) {

        try {



            url=MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url+strUrl);

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            post.addHeader("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
            // execute POST and get response
            HttpResponse response = client.execute(post);
            BufferedReader reader=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return  "" +op;
        }
        catch (Exception e)

        {
            return e.getMessage();
        }
    }


    /**
     * Same request as GetSaleOrder except that the third field is "date" instead of MID, so the
     * caller chooses the date the list is for.
     */
    public static String GetSaleOrderList(String caseName, String iemiNo, String sDate) {

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(Helper.CASE, caseName));

            nameValuePairs.add(new BasicNameValuePair("IEMI", iemiNo));


            nameValuePairs.add(new BasicNameValuePair("date", sDate));



            url=MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url+strUrl);

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            post.addHeader("Content-type", "application/x-www-form-urlencoded");
            // execute POST and get response
            HttpResponse response = client.execute(post);
            BufferedReader reader=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return  "" +op;
        }
        catch (Exception e)

        {
            return e.getMessage();
        }
    }

    /**
     * Sends one order as a multipart body: fixed header fields first, then one numbered group per
     * item, and returns the first reply line.
     */
    public String SaveSaleOrder(ArrayList<SaleOrderDo> itemsQty,String caseName,String IMeI,String PartyCode,String ListNo,String MID,String Remarks,String orderNature,String Date) {
        try {


            url=MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url+strUrl);
            // BROWSER_COMPATIBLE mode writes parts the way a browser form upload does, with only
            // the name and content per part.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart(Helper.CASE, new StringBody(caseName));
            entity.addPart("IEMI", new StringBody(IMeI));
            entity.addPart(Helper.PARTY_CODE, new StringBody(PartyCode));
            entity.addPart("RateListNO", new StringBody(ListNo));
            entity.addPart(Helper.SMID, new StringBody(MID));
            // Only the remarks part is given UTF-8 here; the other parts use StringBody's default
            // charset, so non-ASCII text belongs in remarks.
            entity.addPart(Helper.REMARKS, new StringBody(Remarks, Charset.forName("UTF-8")));
            entity.addPart("OrderCode", new StringBody(orderNature));
            entity.addPart("OrderDate", new StringBody(Date));

            // ItemList tells the server how many numbered groups follow, and the loop numbers them
            // from 1. For two items the body holds ItemList "2", then Code1, Qty1, AcRate1,
            // NewRate1, Code2, Qty2, AcRate2 and NewRate2.
            entity.addPart("ItemList", new StringBody(String.valueOf(itemsQty.size())));
            SaleOrderDo icDo;
            for(int i=0;i<itemsQty.size();i++) {
                icDo = itemsQty.get(i);
                entity.addPart(Helper.Code + (i + 1), new StringBody(icDo.Code));
                entity.addPart("Qty" + (i + 1), new StringBody(icDo.Qty));
                entity.addPart("AcRate" + (i + 1), new StringBody(icDo.AcRate));
                entity.addPart("NewRate" + (i + 1), new StringBody(icDo.NewRate));


            }

            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return "" + op;
        } catch (NullPointerException e) {

            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e) {

            e.printStackTrace();
            return e.getMessage();
        }

    }

    /**
     * Sends an order kept on the device with the same field layout as SaveSaleOrder, so the server
     * sees online and offline orders alike.
     */
    public String SaveOfflineSaleOrder(ArrayList<SaveOfflineDo> itemsQty, String caseName, String imeiNo, String partyCode, String rateListNo, String mID, String remarks, String orderNature, String Date) {
        try {


            url=MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url+strUrl);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart(Helper.CASE, new StringBody(caseName));
            entity.addPart("IEMI", new StringBody(imeiNo));
            entity.addPart(Helper.PARTY_CODE, new StringBody(partyCode));
            entity.addPart("RateListNO", new StringBody(rateListNo));
            entity.addPart(Helper.SMID, new StringBody(mID));
            entity.addPart(Helper.REMARKS, new StringBody(remarks, Charset.forName("UTF-8")));
            entity.addPart("OrderCode", new StringBody(orderNature));
            entity.addPart("OrderDate", new StringBody(Date));

            entity.addPart("ItemList", new StringBody(String.valueOf(itemsQty.size())));
            SaveOfflineDo icDo;
            for(int i=0;i<itemsQty.size();i++) {
                icDo = itemsQty.get(i);
                entity.addPart(Helper.Code + (i + 1), new StringBody(icDo.Code));
                entity.addPart("Qty" + (i + 1), new StringBody(icDo.Qty));
                // The stored ActualRate value goes out under the AcRate name that SaveSaleOrder
                // also uses.
                entity.addPart("AcRate" + (i + 1), new StringBody(icDo.ActualRate));
                entity.addPart("NewRate" + (i + 1), new StringBody(icDo.NewRate));


            }

            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return "" + op;
        } catch (NullPointerException e) {

            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e) {

            e.printStackTrace();
            return e.getMessage();
        }

    }

    /**
     * Sends a secondary sale: customer, location and detail fields, then numbered item groups
     * counted by ItemList.
     */
    public String SaveOfflineSecSale(String addSecCase, String TDate, String empId, String IMeI, String attLocationID, String CurrentLocation, String DtlID, String Remarks, String Customer, String cell, ArrayList<DetailDo> list) {
        try {


            url=MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url+strUrl);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // Written as a literal, but it is the same field name as Helper.CASE.
            entity.addPart("Case", new StringBody(addSecCase));
            entity.addPart("TDate", new StringBody(TDate));
            entity.addPart("EmpId", new StringBody(empId));
            entity.addPart("IEMI", new StringBody(IMeI));
            entity.addPart("AttLocationId", new StringBody(attLocationID));
            entity.addPart("LocationCor", new StringBody(CurrentLocation));
            entity.addPart("DtlId", new StringBody(DtlID));
            entity.addPart(Helper.REMARKS, new StringBody(Remarks, Charset.forName("UTF-8")));
            entity.addPart("Customer", new StringBody(Customer, Charset.forName("UTF-8")));
            entity.addPart("Cell", new StringBody(cell));

            // Each item sends its code, title and quantity as DtlCode, DtlTitle and Qty with the
            // same 1-based number; only the title is encoded as UTF-8.
            entity.addPart("ItemList", new StringBody(String.valueOf(list.size())));
            for(int i=0;i<list.size();i++) {
                entity.addPart("DtlCode" + (i + 1), new StringBody(list.get(i).ItemCode));
                entity.addPart("DtlTitle" + (i + 1), new StringBody(list.get(i).ItemTitle, Charset.forName("UTF-8")));
                entity.addPart("Qty" + (i + 1), new StringBody(list.get(i).QTy));




            }

            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return "" + op;
        } catch (NullPointerException e) {

            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e) {

            e.printStackTrace();
            return e.getMessage();
        }

    }

    /**
     * Registers a party in one request with no list part; the reply line is returned as is.
     */
    public String SaveParty(String CaseName,String IMEI,String barCode,String Title,String mobNO,String telNo,String CNiCNo,String Address,String NTN,String Strn,String TocRegNo) {
        try {


            url = MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url + strUrl);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart(Helper.CASE, new StringBody(CaseName));
            entity.addPart("IEMI", new StringBody(IMEI));
            // The barCode argument goes out in the "name" field and Title in "Cname"; both are
            // UTF-8, like Address.
            entity.addPart("name", new StringBody(barCode, Charset.forName("UTF-8")));
            entity.addPart("Cname", new StringBody(Title, Charset.forName("UTF-8")));
            entity.addPart("MobNo", new StringBody(mobNO));
            entity.addPart("phNo", new StringBody(telNo));
            entity.addPart("CNICNo", new StringBody(CNiCNo));
            entity.addPart("Address", new StringBody(Address, Charset.forName("UTF-8")));
            entity.addPart("Register", new StringBody(TocRegNo));
            entity.addPart("NTN", new StringBody(NTN));
            entity.addPart("STN", new StringBody(Strn));

            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return "" + op;
        } catch (NullPointerException e) {

            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e) {

            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * The Case value is fixed to SaveDevID, so the caller supplies only the device id and the
     * IEMI.
     */
    public String SaveDeviceID(String id,String iemi) {
        try {


            url = MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url + strUrl);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart(Helper.CASE, new StringBody("SaveDevID"));
            entity.addPart("IEMI", new StringBody(iemi));
            entity.addPart("DeviceID", new StringBody(id));


            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return "" + op;
        } catch (NullPointerException e) {

            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e) {

            e.printStackTrace();
            return e.getMessage();
        }
    }


    /**
     * Sends a batch of tracker records in one request; it is static, so no instance is needed.
     */
    public static String sendTrackerRecord(ArrayList<TrackerModelDo> list) {
        try {


            url = MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url + strUrl);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            entity.addPart(Helper.CASE, new StringBody("SaveTrackerRecord"));

            // The count is sent as RecordList here, not ItemList, followed by groups EmpId1,
            // MobIemi1, LocCor1, AppType1, Date1 and so on for each record.
            entity.addPart("RecordList", new StringBody(String.valueOf(list.size())));
            for(int i=0;i<list.size();i++) {
                entity.addPart("EmpId" + (i + 1), new StringBody(list.get(i).EmpId));
                entity.addPart("MobIemi" + (i + 1), new StringBody(list.get(i).MobIemi));
                entity.addPart("LocCor" + (i + 1), new StringBody(list.get(i).LocCor));
                entity.addPart("AppType" + (i + 1), new StringBody(list.get(i).AppType));
                entity.addPart("Date" + (i + 1), new StringBody(list.get(i).Date));

            }

            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return "" + op;
        } catch (NullPointerException e) {

            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e) {

            e.printStackTrace();
            return e.getMessage();
        }
    }


    /**
     * Asks for the tracker settings of one device; the reply's first line is returned for the
     * caller to parse.
     */
    public String GetTrackerConfig (String iemi ) {
        try {

            url = MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url + strUrl);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart(Helper.CASE, new StringBody("GetTrackerConfig"));
            entity.addPart("IEMI", new StringBody(iemi));
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String op=reader.readLine();
            return "" + op;
        } catch (NullPointerException e) {

            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e) {

            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * Unlike the other methods, this one returns the whole reply and not only its first line.
     */
    public static String GetDataFromDataBaseList(String CASE_NAME,String iemiNo) {

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(Helper.CASE, CASE_NAME));
            nameValuePairs.add(new BasicNameValuePair("IEMI", iemiNo));

            url=MainActivity.ssUrl;
            String strUrl = "/WebService/SARPSaleOrder/SaleOrderss.aspx";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url+strUrl);

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            post.addHeader("Content-type", "application/x-www-form-urlencoded");
            // execute POST and get response
            HttpResponse response = client.execute(post);
            BufferedReader reader=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            String line;

            List<String> FinalList= new ArrayList<>();
                // Reads until the stream ends, keeping each line without its line break.
                while ((line = reader.readLine()) != null) {

                    FinalList.add(line);
                }

            // List.toString joins the lines in brackets: a reply of the lines "a" and "b" comes
            // back as "[a, b]", and an empty reply as "[]".
            return String.valueOf(FinalList);

        }
        catch (Exception e)

        {
            return e.getMessage();
        }
    }

}
