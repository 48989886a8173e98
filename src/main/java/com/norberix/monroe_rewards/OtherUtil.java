/*
 * Computes the Base64-encoded SHA digest of each of the app's signing certificates and logs it. It
 * returns the last one, or null when the package lookup fails or no signature gets hashed.
 */
package com.norberix.monroe_rewards;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OtherUtil {

    public static String printKeyHash(Activity context){
        // Stays null if an exception occurs before the first digest; a later failure returns the
        // previous signature's hash.
        String key = null;
        try{
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                // "SHA" names SHA-1 in the Java security providers; a new digest per signature
                // keeps the hashes independent.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT appends a trailing newline to the result.
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                // Every signer's hash is logged, but only the last one is returned.
                Log.e("Key Hash=", key);
            }
        }catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        }
        catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }
}
