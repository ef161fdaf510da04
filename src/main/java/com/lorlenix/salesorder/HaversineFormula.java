/*
 * Computes the great-circle distance in kilometres between two points given as decimal-degree
 * strings. It applies the haversine formula with an atan2 built on its own atan instead of
 * Math.atan2. That atan reduces its argument by sign and by comparison with sq2m1 and sq2p1, then
 * evaluates the rational polynomial in mxatan.
 */
package com.lorlenix.salesorder;

public class HaversineFormula
{
	/**
	 * arr holds lat1, lon1, lat2 and lon2 in that order, and a non-numeric entry makes parseDouble
	 * throw. Two equal points give a = 0 and a distance of 0.
	 */
	public double GetDistance(String arr[])
	{
		double R = 6371; // km
		double lat1=Double.parseDouble(arr[0]);
		double lon1=Double.parseDouble(arr[1]); 

		double lat2=Double.parseDouble(arr[2]); 
		double lon2=Double.parseDouble(arr[3]); 

		double dLat = toRad(lat2-lat1);
		double dLon = toRad(lon2-lon1);
		lat1 = toRad(lat1);
		lat2 = toRad(lat2);

		double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
				Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon/2) * Math.sin(dLon/2); 
		double c = 2 * atan2(Math.sqrt(a), Math.sqrt(1-a)); 
		double d = R * c;
		return d;
	}

	private static double toRad(double Value) 
	{
		return Value * Math.PI / 180;
	}
	////....Atan Fnction
	static final double PIO2=1.5707963267948966;

	private static double msatan(double x)
	{
		return
	  	  x < sq2m1 ? mxatan(x) :
	  			  x > sq2p1 ?
	  					  PIO2 - mxatan(1/x) :
	  						  0.7853981633974483 + mxatan((x - 1)/(x + 1));
	}

	static final double sq2p1 = 2.414213562373095, sq2m1 = .41421356237309503;

	public static double atan(double x)
	{
		if (x > 0)
			return msatan(x);
		return - msatan(-x);
	}

	public static double atan2(double y, double x) {
		// When x is too small to change y, the angle is taken as plus or minus PIO2. For x < 0,
		// the atan result is shifted by π into the correct quadrant.
		if (y+x == y)
			return y >= 0 ? PIO2 : -PIO2;
		double z = atan(y/x);
		if (x < 0.0) {
			if (z <= 0.0)
				z += Math.PI;
			else
				z -= Math.PI;
		}
		return z;
	}

	// Rational approximation of atan on the reduced range
	private static double mxatan(double x)
	{	
		double s = x*x;
		return
	  	  ((((p4*s+p3)*s+p2)*s+p1)*s+p0)/
	  	  (((((q4+s)*s+q3)*s+q2)*s+q1)*s+q0)*x;
	}


	
	static final double p0=896.7859740366387;
	static final double p1=1780.406316433197;
	static final double p2=1153.029351540485;
	static final double p3=268.42548195503974;
	static final double p4=16.15364129822302;

	static final double q0=896.7859740366387;
	static final double q1=2079.33497444541;
	static final double q2=1666.7838148816338;
	static final double q3=536.2653740312153;
	static final double q4=58.95697050844462;


}
