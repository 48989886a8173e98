/*
 * Collects the fixed strings the app uses to talk to its backend: request parameter keys, JSON
 * keys read from responses, stock status values and endpoint URLs. Each URL method gets the base
 * address from the string resource server_backend_link through the given Activity or Context and
 * appends a relative path, so every endpoint follows whatever base the resources hold. No state is
 * kept besides the constants, and the methods can be called in any order.
 */
package com.norberix.monroe_rewards.config;

import android.app.Activity;
import android.content.Context;

import com.norberix.monroe_rewards.R;

/**
 * Used only through static members. The PARAM_, STATUS_ and ATTRIBUTES_ keys are final constants,
 * while the TAG_ keys are static fields without final, so a change to one at run time is seen by
 * every reader.
 */
public class  WebServiceConfig {
// login
    public static final String PARAM_LOGIN_USER = "log";
    public static final String PARAM_LOGIN_PASS = "pwd";
    public static final String PARAM_LOGIN_NEW_PASS = "npwd";


    // shipping and billing address
    public static final String PARAM_FIRSTNAME = "first_name";
    public static final String PARAM_LASTNAME = "last_name";
    public static final String PARAM_ADDRESS = "address";
    public static final String PARAM_COUNTRY = "billing_country";
    /**
     * A different key string from PARAM_COUNTRY, so filling one in a request does not fill the
     * other.
     */
    public static final String PARAM_COUNTTRY = "countTry";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_PHONE = "phone";

    // shipping info
    public static final String PARAM_SHIPPING_FIRSTNAME = "shipping_first_name";
    public static final String PARAM_SHIPPING_LASTNAME = "shipping_last_name";
    public static final String PARAM_SHIPPING_COMPANY = "shipping_company";
    public static final String PARAM_SHIPPING_ADDRESS_1 = "shipping_address_1";
    public static final String PARAM_SHIPPING_ADDRESS_2 = "shipping_address_2";
    public static final String PARAM_SHIPPING_CITY = "shipping_city";
    public static final String PARAM_SHIPPING_POSTCODE = "shipping_postcode";
    public static final String PARAM_SHIPPING_COUNTRY = "shipping_country";
    public static final String PARAM_SHIPPING_STATE = "shipping_state";
    public static final String PARAM_SHIPPING_EMAIL = "shipping_email";
    public static final String PARAM_SHIPPING_PHONE = "shipping_phonne";

    /**
     * Shipping and billing keys pair up field by field through their shipping_ and billing_
     * prefixes, but there is no PARAM_BILLING_COUNTRY here; the billing_country key is
     * PARAM_COUNTRY above.
     */
    public static final String PARAM_BILLING_FIRSTNAME = "billing_first_name";
    public static final String PARAM_BILLING_LASTNAME = "billing_last_name";
    public static final String PARAM_BILLING_COMPANY = "billing_company";
    public static final String PARAM_BILLING_ADDRESS_1 = "billing_address_1";
    public static final String PARAM_BILLING_ADDRESS_2 = "billing_address_2";
    public static final String PARAM_BILLING_CITY = "billing_city";
    public static final String PARAM_BILLING_POSTCODE = "billing_postcode";
    public static final String PARAM_BILLING_STATE = "billing_state";
    public static final String PARAM_BILLING_EMAIL = "billing_email";
    public static final String PARAM_BILLING_PHONE = "billing_phone";

    // Order info
    public static final String PARAM_ORDER_ID = "order_id";

    // search product
    public static final String PARAM_SEARCH = "s";

    // detail product other
    public static final String PARAM_OTHER_SLUG = "slug";
    public static final String PARAM_OTHER_ID = "post_id";

    // register
    public static final String PARAM_USER_NAME_REGISTER = "username";
    /**
     * PARAM_PASS_REGISTER, PARAM_PASS and PARAM_NEW_PASS all hold password, so in one key-value
     * map they overwrite each other, whereas the login keys above use the separate strings log,
     * pwd and npwd.
     */
    public static final String PARAM_PASS_REGISTER = "password";
    public static final String PARAM_PASS = "password";
    public static final String PARAM_NEW_PASS = "password";

    // content comment
    public static final String PARAM_CONTENT_COMMENT = "content";

    // Login facebook
    public static final String PARAM_LOGIN_FACEBOOK_USERNAME = "username";
    /**
     * The Facebook keys reuse the username, last_name, email and address strings of other
     * requests; only the first-name key is its own string, not the first_name of PARAM_FIRSTNAME.
     */
    public static final String PARAM_LOGIN_FACEBOOK_FISTNAME = "fist_name";
    public static final String PARAM_LOGIN_FACEBOOK_LASTNAME = "last_name";
    public static final String PARAM_LOGIN_FACEBOOK_EMAIL = "email";
    public static final String PARAM_LOGIN_FACEBOOK_ADDRESS = "address";
    public static final String PARAM_LOGIN_FACEBOOK_KEY = "key";

    // User info
    public static final String PARAM_USER_ID = "id";
    public static final String PARAM_USER_NAME = "username";
    public static final String PARAM_USER_TOKEN = "token";

    // card
    public static final String PARAM_PRODUCT_ID = "id";
    /**
     * PARAM_PRODUCT_ID sends the same id key as PARAM_USER_ID, so the meaning of id depends on
     * which request it is put in.
     */
    public static final String PARAM_PRODUCT_NAME = "name";
    public static final String PARAM_CARD = "card";
    public static final String PARAM_CARD_CT = "ct";



    // PointList
    public static final String PARAM_Points = "points";
    public static final String PARAM_QR_CODE = "qr";
    public static final String PARAM_Product_Name_MO = "product";
    /**
     * Same address string as PARAM_ADDRESS and PARAM_LOGIN_FACEBOOK_ADDRESS, so these three send
     * the same key.
     */
    public static final String PARAM_MO_ADDRESS = "address";

    public static final String PARAM_UserState = "state";
    public static final String PARAM_ReferredBy = "refby";
    public static final String PARAM_UserType = "user_type";

    public static final String PARAM_BILL = "bill";
    public static final String PARAM_TYPE = "type";


// STATUS CONST
    public static final String STATUS_INSTOCK = "instock";
    /**
     * A status matching neither constant is neither in stock nor out of stock, so a check against
     * both has a third outcome.
     */
    public static final String STATUS_OUTSTOCK = "outofstock";

//TAG JSON GENERAL
    public static String TAG_KEY = "data";
    public static String TAG_KEY_CATEGORY = "categories";
    public static String TAG_PRODUCT = "products";
    public static String TAG_DATE = "createdate";

    public static String TAG_LINK = "link";
    public static String TAG_DESCRIPTION= "description";
    public static String TAG_PARENT = "parent";
    public static String TAG_NUMBER_CHILD_CATE = "number_cate_child";

// TAG JSON PRODUCT
    public static String TAG_PRODUCT_ID_CARD = "product_id";
    /**
     * Product entries are read by id, while TAG_PRODUCT_ID_CARD reads product_id, so the two are
     * separate keys.
     */
    public static String TAG_PRODUCT_ID = "id";
    public static String TAG_PRODUCT_EXTRA_ATTRIBUTES = "extra_attributes";
    public static String TAG_PRODUCT_CONTEN = "content";
    public static String TAG_PRODUCT_TITLE = "title";
    public static String TAG_PRODUCT_EXCERPT = "excerpt";
    public static String TAG_PRODUCT_FEATURED = "featured";
    public static String TAG_PRODUCT_WEIGHT = "weight";
    public static String TAG_PRODUCT_LENGTH = "length";
    public static String TAG_PRODUCT_WIDTH = "width";
    public static String TAG_PRODUCT_HEIGHT = "height";
    public static String TAG_PRODUCT_DESCRIPTION = "description";
    public static String TAG_PRODUCT_CURRENCY = "currency";
    public static String TAG_PRODUCT_PRICE = "price";
    public static String TAG_PRODUCT_PROMOTION_PRICE = "promotion_price";
    public static String TAG_PRODUCT_IMAGES = "image";
    public static String TAG_PRODUCT_THUMBNAIL = "thumbnail";
    public static String TAG_PRODUCT_STATUS_STOCK = "stock_status";
    public static String TAG_PRODUCT_SKU = "sku";
    public static String TAG_PRODUCT_NAME = "product_name";
    public static String TAG_PRODUCT_SORT_ORDER = "sort_order";
    public static String TAG_PRODUCT_TAX = "tax";
    public static String TAG_PRODUCT_QUANTITY = "quantity";
    public static String TAG_PRODUCT_MARK_AS_NEW = "mark_as_new";

    /**
     * Each endpoint method concatenates the base with a relative path and adds no separator, so
     * the server_backend_link value must end with a slash; a base ending in /api/ gives
     * /api/shop/changepass-shop.php.
     */
    public static String SendChangePass(Activity activity){
        return GetLinkAPI(activity)+"shop/changepass-shop.php";
    }

    public static String GetTotalPoints(Activity activity){
        return GetLinkAPI(activity)+"shop/total-point-earned.php";
    }

    public static String SendRegister(Activity activity){
        return GetLinkAPI(activity)+"shop/register-shop.php";
    }

    public static String SendLoginFace(Activity activity){
        return GetLinkAPI(activity)+"shop/facebook-shop.php";
    }

    public static String SendChangeProfile(Activity activity){
        return GetLinkAPI(activity)+"shop/update-profile.php";
    }

    public static String GetListOther(Activity activity){
        return GetLinkAPI(activity)+"shop/other-shop.php";
    }

    public static String GetListComment(Activity activity){
        return GetLinkAPI(activity)+"shop/list-comment-shop.php";
    }

    public static String GetListHistory(Activity activity){
        return GetLinkAPI(activity)+"shop/history-shop.php";
    }

    public static String GetPointListHistory(Activity activity){
        return GetLinkAPI(activity)+"shop/history-points.php";
    }

    public static String Login(Activity activity){
        return GetLinkAPI(activity)+"shop/login-shop.php";
    }

    public static String AddPoints(Activity activity){
        return GetLinkAPI(activity)+"shop/add-points.php";
    }

    public static String AddComment(Activity activity){
        return GetLinkAPI(activity)+"shop/comment-shop.php";
    }

    /**
     * Returns the same shop/history-shop.php path as GetListHistory.
     */
    public static String GetListOrderHistory(Activity activity){
        return GetLinkAPI(activity)+"shop/history-shop.php";
    }

    public static String GetListSearch(Activity activity){
        return GetLinkAPI(activity)+"shop/search-shop.php";
    }

    public static String SendForgotpass(Activity activity){
        return GetLinkAPI(activity)+"shop/forgot-pass.php";
    }

    public static String GetLatestNewList(Activity activity){
        return GetLinkAPI(activity)+"shop/categories-shop.php";
    }

    /**
     * Reads the resource on every call instead of caching it, so each caller needs a live
     * Activity; a null activity throws NullPointerException.
     */
    public static String GetLinkAPI(Activity activity){
        return activity.getString(R.string.server_backend_link);
    }

    /**
     * Unlike the other endpoints, the path has no shop/ prefix, so it resolves directly under the
     * base.
     */
    public static String NewActivity(Activity activity){
        return GetLinkAPI(activity)+"categories-feed.php";
    }

    public static String SubmitCard(Activity activity){
        return GetLinkAPI(activity)+"shop/addcart-shop.php";
    }

    public static String GetProductVariation(Activity activity){
        return GetLinkAPI(activity)+"shop/list-variable-products.php";
    }

    public static String GetListCountry(Activity activity){
        return GetLinkAPI(activity)+"shop/country-shop.php";
    }

    public static String GetShippingMethod(Activity activity){
        return GetLinkAPI(activity)+"shop/show-shipping-method-shop.php";
    }

    public static String GetListPaymentMethod(Activity activity){
        return GetLinkAPI(activity)+"shop/show-payment-method-shop.php";
    }

    public static String CalculateCartShop(Activity activity){
        return GetLinkAPI(activity)+"shop/calculatecart-shop.php";
    }

    public static String CalculateShipping(Activity activity){
        return GetLinkAPI(activity)+"shop/calculateshipping-shop.php";
    }

    public static String GetAllProductsForHomeScreen(Activity activity){
        return GetLinkAPI(activity)+"shop/home-list.php";
    }

    /**
     * Reads the same base resource as GetLinkAPI but takes any Context, so it can be called where
     * no Activity is available.
     */
    public static String RegisterDevice(Context context){
        return context.getString(R.string.server_backend_link)+"shop/deviceRegister.php";
    }

    public static String GetSalesPersonList(Activity activity){
        return GetLinkAPI(activity)+"shop/getSalesPersonList.php";
    }

    public static String SendManualOrderMail(Activity activity){
        return GetLinkAPI(activity)+"shop/sendManualOrder.php";
    }




    // Get info facebook
    public static String getFacebookInfo() {
        // A fixed absolute Graph API address that does not depend on server_backend_link.
        return "https://graph.facebook.com/me";
    }

    // history shop
    public static String TAG_HISTORY_DATE = "date_created";
    public static String TAG_HISTORY_TOTAL = "total";
    public static String TAG_HISTORY_SUB_TOTAL = "sub_total";

    // Order History
    public static String TAG_ORDERHISTORY_QUANTITY_QTY = "product_qty";
    public static String TAG_ORDERHISTORY_TAX = "product_tax";

    // Detail product other
    public static final String ATTRIBUTES_NAME = "name";
    public static final String ATTRIBUTES_VALUE = "value";
    public static final String ATTRIBUTES_VISIBLE = "is_visible";
    public static final String ATTRIBUTES_VARIATION = "is_variation";
    public static final String ATTRIBUTES_TAXONOMY = "is_taxonomy";
    public static final String ATTRIBUTES_POSITON = "position";

    // TAG Comment
    public static String TAG_COMMENT_AUTHOR = "comment_author";
    public static String TAG_COMMENT_CONTENT = "comment_content";
    public static String TAG_COMMENT_DATE = "comment_date_gmt";

    // TAG LOGIN
    public static String TAG_STATUS = "status";
    /**
     * Same key strings as PARAM_USER_NAME and PARAM_USER_TOKEN, but kept as separate fields that
     * can be reassigned.
     */
    public static String TAG_USER_ID = "user_id";
    public static String TAG_USER_NAME = "username";
    public static String TAG_USER_TOKEN = "token";

    public static String TAG_Points = "points";

    // TAG PointList
    public static String TAG_Time = "time";
    public static String TAG_Reference = "reference";
}
