/*
 * Static helpers for the app. They download an image into a Drawable and report failures through
 * an ErrorEx, round a bitmap's corners and send text to a share chooser. They also draw grey text
 * on a canvas and turn a count of hundredths of a second into days, hours, minutes and seconds. No
 * helper keeps any state between calls.
 */
package com.torvitra.common.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cat.lib.errors.ErrorEx;
import cat.lib.tcpIP.HttpUtils;
import cat.lib.utils.NumberToString;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class AppUtils
{
    public static Drawable getHttpImage( String url, String nom, ErrorEx error )
    {
        // Failures are reported through error rather than thrown, and each later step runs only
        // while error.getError() is still null.
        HttpURLConnection connection = HttpUtils.requestUrlConnection( url, 0, null, null, null, 5000, error );
        InputStream in = null;
        Drawable retorn = null;

        if( error.getError() == null )
        {
            in =  HttpUtils.getInputStream( connection, url, error );

            if( in != null && error.getError() == null )
            {
                try
                {

                    // Decoding a large image can run out of memory, so OutOfMemoryError is caught
                    // and becomes an OUT_OF_MEMORY error, and any other exception becomes
                    // UNKNOW_ERROR.
                    retorn = Drawable.createFromStream( in, nom );
                }
                catch ( OutOfMemoryError e )
                {
                    error.setError( "OUT_OF_MEMORY", "CODE: OUT_OF_MEMORY",
                                    "DESCRIPTION: No s'ha pogut carregar la imatge", "EXCEPTION: " + e.getMessage() );

                }
                catch ( Exception e )
                {
                    error.setError( "UNKNOW_ERROR", "DESCRIPTION: No s'ha pogut carregar la imatge",
                                    "EXCEPTION: " + e.getMessage() );
                }
            }
        }
        connection.disconnect();

        // This is null whenever a step failed, and the cause is then held in error.
        return retorn;
    }

    /**
     * Returns a copy of bitmap with corners rounded to a 12-pixel radius, or null for a null
     * input.
     */
    public static Bitmap arrodonirMarc( Bitmap bitmap )
    {
        Bitmap output = null;

        if( bitmap != null )
        {
            // ARGB_8888 gives the output an alpha channel, which the transparent corners need.
            output = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888 );
            if( output != null )
            {
                float roundPx = 12;
                Canvas canvas = new Canvas( output );

                final Paint paint = new Paint();
                final Rect rect = new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
                final RectF rectF = new RectF( rect );

                paint.setAntiAlias( true );
                // Clears the canvas to fully transparent, so pixels outside the rounded rectangle
                // stay see-through.
                canvas.drawARGB( 0, 0, 0, 0 );
                // Only this colour's full alpha matters, since SRC_IN uses the destination's alpha
                // and ignores its colour.
                paint.setColor( 0xff424242 );
                canvas.drawRoundRect( rectF, roundPx, roundPx, paint );

                // SRC_IN keeps the source bitmap only where the rounded rectangle was painted,
                // which clips away the corners.
                paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_IN ) );
                canvas.drawBitmap( bitmap, rect, rect, paint );
            }

        }
        return output;
    }

    /**
     * Applies the same rounding to a Drawable, which must be a BitmapDrawable for the cast to
     * succeed. A null input, a null bitmap or a failed rounding returns the input unchanged.
     */
    public static Drawable arrodonirMarc( Context ctx, Drawable imatge )
    {
        if( imatge != null )
        {
            Bitmap b = ( (BitmapDrawable) imatge ).getBitmap();
            if( b != null )
            {
                b = arrodonirMarc( b );
                if( b != null )
                {
                    imatge = new BitmapDrawable( ctx.getResources(), b );
                }
            }
        }
        return imatge;
    }

    public static void shareToSocialApps( Context context, String alternativeText, String text )
    {
        // Opens the system chooser titled "Compartir" for a plain-text share, so the user picks
        // the target app.
        final Intent intent = new Intent( Intent.ACTION_SEND );
        intent.setType( "text/plain" );
        intent.putExtra( Intent.EXTRA_SUBJECT, alternativeText );
        intent.putExtra( Intent.EXTRA_TEXT, text );
        context.startActivity( Intent.createChooser( intent, "Compartir" ) );
    }

    public static void drawText( String text, float x, float y, int textSize, Canvas canvas, Paint.Align textAlign )
    {
        // A new opaque light-grey Paint is made on every call, and y is the text baseline with x
        // placed according to textAlign.
        Paint paint = new Paint();
        paint.setARGB( 255, 200, 200, 200 );
        paint.setTextAlign( textAlign );
        paint.setTextSize( textSize );
        canvas.drawText( text, x, y, paint );
    }

    public static String tempsAsString( int decimes, boolean showDecimes )
    {
        String retorn;
        // The input counts hundredths of a second: dividing by 100 gives whole seconds, and the
        // remainder is the fraction shown when showDecimes is set. For example, 6543 gives segons
        // 65 and a remainder of 43, which becomes 1 minute 5 seconds, so "1m 5s", with the 43
        // appended when showDecimes is true.
        int segons = decimes / 100;
        int d = 0;
        int m = 0;
        int h = 0;
        decimes = decimes - segons * 100; // valor en decimes

        if( segons >= 60 )
        {
            m = segons / 60;
            segons = segons - ( m * 60 );

        }
        // h and d are still zero here, so subtracting h * 60 and d * 24 leaves only the remainder.
        // For example, 90 minutes give h 1 and m 30.
        if( m >= 60 )
        {
            h += m / 60;
            m -= h * 60;
        }

        if( h >= 24 )
        {
            d += h / 24;
            h -= d * 24;
        }

        // Leading units that are zero are left out, and seconds are always shown. For example,
        // 370000 gives 3700 seconds, which prints as "1h 1m 40s".
        if( d > 0 )
        {
            retorn = NumberToString.toString( d ) + "d " + NumberToString.toString( h ) + "h "
                     + NumberToString.toString( m ) + "m " + NumberToString.toString( segons ) + "s";
        }
        else
        {
            if( h > 0 )
            {
                retorn = NumberToString.toString( h ) + "h " + NumberToString.toString( m ) + "m "
                         + NumberToString.toString( segons ) + "s";
            }
            else
            {
                if( m > 0 )
                {
                    retorn = NumberToString.toString( m ) + "m " + NumberToString.toString( segons ) + "s";
                }
                else
                {
                    retorn = NumberToString.toString( segons ) + "s";
                }
            }
        }
        if( showDecimes )
        {
            // The fraction is formatted by NumberToString.toString(decimes, 2) and followed by a
            // double quote.
            retorn += " " + NumberToString.toString( decimes, 2 ) + "\"";
        }
        return retorn;
    }

}
