/*
 * Builds the form parameter maps that the app's HTTP requests send, one static method per request
 * kind. Each method creates a new HashMap, puts its arguments under fixed server-side keys, and
 * returns the map. No method reads or writes shared state, so they can be called in any order and
 * from any thread. The two cart methods flatten a product list into indexed keys of the form
 * items[i][field], so the server can rebuild each line item from its index.
 */
package com.norberix.monroe_rewards.volley;

import android.text.TextUtils;

import com.norberix.monroe_rewards.entity.PlaceOrder;
import com.norberix.monroe_rewards.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static builders, and each call returns a fresh HashMap, so a caller may add to or
 * change the result without affecting later calls.
 */
public final class ParameterFactory {

    private static String TAG = ParameterFactory.class.getSimpleName();

    /**
     * Copies each argument under its key as given, with no checks, so a null argument is stored as
     * a null value, which HashMap allows. The lass_name argument is sent as last_name.
     */
    public static Map<String, String> registerParam(String userName, String email, String password, String lass_name, String first_name, String user_type,String state,String refby, String billing_city) {
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("email", email);
        params.put("password", password);
        params.put("last_name", lass_name);
        params.put("first_name", first_name);
        params.put("user_type", user_type);
        params.put("state",state);
        params.put("refby",refby);
        params.put("billing_city",billing_city);
        return params;
    }

    /**
     * Fills six keys straight from the arguments, and the last argument goes under the key
     * fist_name.
     */
    public static Map<String, String> loginFacebook(String key,String username,String email,String address,String lasname,String fistname) {
        Map<String, String> params = new HashMap<>();
        params.put("key",key);
        params.put("username",username);
        params.put("email",email);
        params.put("address",address);
        params.put("last_name",lasname);
        params.put("fist_name",fistname);
        return params;
    }

    /**
     * The id argument is sent under the key token and billing_adress under address, while the
     * remaining billing fields get billing_ prefixed keys.
     */
    public static Map<String, String> changeProfileParam(String id, String email, String billing_adress, String last_name, String firstname,String phone,String country, String postcode, String state, String company, String city) {
        Map<String, String> params = new HashMap<>();
        params.put("token", id);
        params.put("email", email);
        params.put("address", billing_adress);
        params.put("last_name", last_name);
        params.put("first_name", firstname);
        params.put("phone",phone);
        params.put("billing_country",country);
        params.put("billing_postcode",postcode);
        params.put("billing_state",state);
        params.put("billing_company",company);
        params.put("billing_city",city);
        return params;
    }

    /**
     * Login credentials travel under the keys log and pwd, which changePass reuses before adding
     * npwd for the new password.
     */
    public static Map<String, String> LoginParam(String userName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("log", userName);
        params.put("pwd", password);
        return params;
    }

    /**
     * The uuid argument is sent under the key qr.
     */
    public static Map<String, String> AddPointsParam(String points, String id, String user_type, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("points", points);
        params.put("id", id);
        params.put("qr", uuid);
        params.put("user_type", user_type);
        return params;
    }

    public static Map<String, String> changePass(String username, String pass, String newpass) {
        Map<String, String> params = new HashMap<>();
        params.put("log", username);
        params.put("pwd", pass);
        params.put("npwd", newpass);
        return params;
    }

    public static Map<String, String> forgotPass(String email) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }

    /**
     * Builds a single-entry map holding only the token; getListHistory and getPointListHistory
     * build the same map.
     */
    public static Map<String, String> getTotalPoints(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    /**
     * Sends the post id under post_id together with the slug.
     */
    public static Map<String, String> getListOtherProduct(String postId, String slug) {
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("slug", slug);
        return params;
    }

    /**
     * Sends the comment body with the post id and the caller's token.
     */
    public static Map<String, String> postComment(String postId, String content, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("content", content);
        params.put("token", token);
        return params;
    }

    public static Map<String, String> getLisCommentProduct(String postId) {
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        return params;
    }


    //Search Product
    public static Map<String, String> getListSearchProductByKey(String key) {
        // The search term goes under the single key s.
        Map<String, String> params = new HashMap<>();
        params.put("s", key);
        return params;
    }

    //Points Function
    public static Map<String, String> getListHistory(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    public static Map<String, String> getPointListHistory(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    //Order Function
    public static Map<String, String> getListOrderHistory(String token, String type, String orderId) {
        // All three values are stored even when null, so a missing orderId is still present as a
        // key with a null value.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", type);
        params.put("order_id", orderId);
        return params;
    }


    //CreateOrder Request
    public static Map<String, String> createSendOrderParams(PlaceOrder order, ArrayList<Product> products) {
        // Writes 15 order-level keys first, then 7 keys per product. Two products therefore give
        // 15 + 14 = 29 entries, and an empty list gives just the 15 order keys. A null order,
        // products list or payment method throws NullPointerException before the map is returned.
        Map<String, String> params = new HashMap<>();
        params.put("token", order.getToken());
        params.put("b_f_name", order.getBillFirstName());
        params.put("b_l_name", order.getBillLastname());
        params.put("b_address", order.getBillAddress());
        params.put("b_email", order.getBillEmail());
        params.put("b_city", order.getBillCity());
        params.put("b_zip", order.getBillZipcode());
        params.put("b_country", order.getBillCountry());
        params.put("b_phone", order.getBillPhone());
        params.put("b_state", order.getBillState());
        params.put("b_company", order.getBillCompany());
        params.put("cmt", order.getComment());
        params.put("tax_rate", String.valueOf(order.getTaxRate()));
        // getPaymentMethod() is called once for the id and again for the name, so it must return a
        // non-null object both times.
        params.put("payment_method_id", order.getPaymentMethod().getId());

        params.put("payment_method_title", order.getPaymentMethod().getName());

        for (int i = 0; i < products.size(); i++) {
            Product p = products.get(i);
            // Each key template has its %s replaced by the list index, so product 3 gets
            // items[3][product_id]. The indices follow list order, starting at 0 with no gaps.
            String key1 = "items[%s][product_id]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getProductID());

            key1 = "items[%s][product_name]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getProductName());

            key1 = "items[%s][product_sku]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getSku());

            // The promotion price is sent only when it parses to more than zero; otherwise, and
            // when there is none (null or empty), the regular price is sent. Any other promotion
            // price must be a numeric string, or Float.parseFloat throws NumberFormatException.
            if(  !TextUtils.isEmpty(p.getPromotion_price()) && Float.parseFloat(p.getPromotion_price())>0){
                key1 = "items[%s][product_price]";
                key1 = key1.replace("%s", "" + i);
                params.put(key1, p.getPromotion_price());
            }
            else
            {
                key1="items[%s][product_price]";
                key1=key1.replace("%s","" + i);
                params.put(key1,p.getPrice());
            }

            key1 = "items[%s][product_qty]";
            key1 = key1.replace("%s", "" + i);
            // Prefixing an empty string turns the quantity into its decimal text, for example 2
            // becomes "2".
            params.put(key1, "" + p.getQuantity());

            key1 = "items[%s][tax_total]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getTax());

            key1 = "items[%s][variation_id]";
            key1 = key1.replace("%s", "" + i);
            // variation_id carries the same value as product_id.
            params.put(key1, p.getProductID());

        }
        return params;
    }

    //Facebook Param


    public static Map<String, String> createGetFacebookUserInfoParam(String token) {
        // The fields value is a fixed comma-separated list, and the token is sent as access_token.
        Map<String, String> params = new HashMap<>();
        params.put("fields", "id,name,email,first_name,last_name");
        params.put("access_token", token);
        return params;
    }

    //Shipping Info
    public static Map<String, String> createGetShippingInfoParam(String country, String postCode, int total) {
        // The country is upper-cased with the default locale, so a null country throws
        // NullPointerException. The int total becomes plain decimal text, for example 150 becomes
        // "150".
        Map<String, String> params = new HashMap<>();
        params.put("zip", postCode);
        params.put("country", country.toUpperCase());
        params.put("total", String.valueOf(total));
        return params;
    }

    //push notification
    public static Map<String, String> createRegisDevice(String g_id, String ime ) {
        // type and status are always the constant "1", and g_id is sent under gcm_id.
        Map<String, String> params = new HashMap<>();
        params.put("gcm_id", g_id);
        params.put("type", "1");
        params.put("status", "1");
        params.put("ime", ime);
        return params;
    }

    public static Map<String, String> createCalculateCartShopParams(String token, String city, String zipcode, String country, String state, ArrayList<Product> products) {
        // Uses the same per-product key layout and price choice as createSendOrderParams, but with
        // only 5 address-level keys. Two products therefore give 5 + 14 = 19 entries.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("b_city", city);
        params.put("b_zip", zipcode);
        params.put("b_country", country);
        params.put("b_state", state);
        for (int i = 0; i < products.size(); i++) {
            Product p = products.get(i);
            String key1 = "items[%s][product_id]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getProductID());

            key1 = "items[%s][product_name]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getProductName());

            key1 = "items[%s][product_sku]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getSku());

            // The same price rule applies here: a promotion price above zero wins, and it must be
            // parseable when there is one.
            if(  !TextUtils.isEmpty(p.getPromotion_price()) && Float.parseFloat(p.getPromotion_price())>0){
                key1 = "items[%s][product_price]";
                key1 = key1.replace("%s", "" + i);
                params.put(key1, p.getPromotion_price());
            }
            else
            {
                key1="items[%s][product_price]";
                key1=key1.replace("%s","" + i);
                params.put(key1,p.getPrice());
            }

            key1 = "items[%s][product_qty]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, "" + p.getQuantity());

            key1 = "items[%s][tax_total]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getTax());

            key1 = "items[%s][variation_id]";
            key1 = key1.replace("%s", "" + i);
            params.put(key1, p.getProductID());

        }
        return params;
    }

    public static Map<String, String> createCalculateShippingParams(String token, String city, String zipcode, String country, String state, String shippingId,float shipcost,float total) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("b_city", city);
        params.put("b_zip", zipcode);
        params.put("b_country", country);
        params.put("b_state", state);
        params.put("shipping_method_id", shippingId);
        // String.valueOf(float) always prints a decimal point, so 10f becomes "10.0" and 12.5f
        // becomes "12.5".
        params.put("order_shipping", String.valueOf(shipcost));
        params.put("order_total", String.valueOf(total));
        return params;
    }

    /**
     * The key argument is sent as id, usernam as username, total as points and in_product as
     * product.
     */
    public static Map<String, String> orderManualParam(String in_product, String fist_name, String last_name, String address, String key, String usernam, String total ) {
        Map<String, String> param = new HashMap<>();
        param.put("product",in_product);
        param.put("last_name",last_name);
        param.put("first_name",fist_name);
        param.put("address",address);
        param.put("id",key);
        param.put("username",usernam);
        param.put("points",total);

        return param;
    }
}
