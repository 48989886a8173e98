/*
 * Turns JSON response strings from the web service into app entities (products, categories, news,
 * comments, order and points history, profiles, countries, shipping and payment methods), and adds
 * small helpers that test JSON values and strings. Most parsers create a fresh result, read a JSON
 * array or object under a key taken from WebServiceConfig, and fill one entity per element through
 * setters. Most parsers catch their JSON errors, print them and return what was built so far, so
 * callers get an empty or partial list, or a partly filled object, instead of an exception.
 * Product parsers share getProductExtraAttrs and map currency codes through
 * GlobalValue.CURRENCY_MAP. No state is kept between calls.
 */
package com.norberix.monroe_rewards.volley;

import android.text.Html;
import android.util.Log;

import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.Category;
import com.norberix.monroe_rewards.entity.Comment;
import com.norberix.monroe_rewards.entity.Country;
import com.norberix.monroe_rewards.entity.ExtraAttribute;
import com.norberix.monroe_rewards.entity.History;
import com.norberix.monroe_rewards.entity.HistoryOverview;
import com.norberix.monroe_rewards.entity.News;
import com.norberix.monroe_rewards.entity.PaymentMethod;
import com.norberix.monroe_rewards.entity.PointsHistory;
import com.norberix.monroe_rewards.entity.Post;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.entity.Profile;
import com.norberix.monroe_rewards.entity.ShippingMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. WebServiceConfig supplies the JSON key names and
 * GlobalValue.CURRENCY_MAP the display strings for currency codes, so a renamed server key is
 * changed there rather than here.
 */
public class ParserUtility
{
    /**
     * Parses the product array under TAG_KEY into Products with price, dimensions, stock and
     * variation attributes. An element that lacks a required key, or has a value of the wrong
     * type, stops the loop at that point and the products before it are returned. For example,
     * with three items where the second has no SKU key, the list holds only the first item.
     */
    public static ArrayList<Product> parseListLatest(String json)
    {
        ArrayList<Product> list = new ArrayList<Product>();
        try
        {
            JSONObject object = new JSONObject(json);
            // The response must be an object whose TAG_KEY value is an array; otherwise nothing is
            // parsed and the list stays empty.
            JSONArray dataArray = object.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                Product item = new Product();
                item.setProductID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
                item.setProductName(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE));
                item.setDescription(itemObject.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
                item.setPrice(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
                // When CURRENCY_MAP has no entry for the product's currency code, the literal
                // label "Points: " is stored instead of a mapped value.
                if (GlobalValue.CURRENCY_MAP.get(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)) == null
                        || GlobalValue.CURRENCY_MAP.get(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)) == "")
                {
                    item.setCurrency("Points: ");
                }
                else
                {
                    item.setCurrency(GlobalValue.CURRENCY_MAP.get(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)));
                }
                item.setWeight(itemObject.getString(WebServiceConfig.TAG_PRODUCT_WEIGHT));
                item.setSku(itemObject.getString(WebServiceConfig.TAG_PRODUCT_SKU));
                // getInt coerces numeric strings, so a quantity sent as "3" still parses, while a
                // non-numeric value such as "" throws and ends the loop.
                item.setQuantity(itemObject.getInt(WebServiceConfig.TAG_PRODUCT_QUANTITY));
                item.setWidth(itemObject.getString(WebServiceConfig.TAG_PRODUCT_WIDTH));
                item.setHeight(itemObject.getString(WebServiceConfig.TAG_PRODUCT_HEIGHT));
                item.setLength(itemObject.getString(WebServiceConfig.TAG_PRODUCT_LENGTH));
                item.setSort_order(itemObject.getString(WebServiceConfig.TAG_PRODUCT_SORT_ORDER));
                item.setPromotion_price(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PROMOTION_PRICE));
                item.setProductImage(itemObject.getString(WebServiceConfig.TAG_PRODUCT_THUMBNAIL));

                try
                {

                    // Content prefers the description rendered from HTML to plain text. If
                    // rendering leaves no characters, for example for an empty description, the
                    // raw excerpt is used instead.
                    if (Html.fromHtml(itemObject.getString(WebServiceConfig.TAG_PRODUCT_DESCRIPTION)).toString()
                            .length() > 0)
                    {
                        item.setContent(Html.fromHtml(itemObject.getString(WebServiceConfig.TAG_PRODUCT_DESCRIPTION))
                                .toString());
                    }

                    else
                    {
                        item.setContent(itemObject.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
                    }
                }
                catch (Exception e)
                {
                    // Any failure while reading or rendering the description falls back to the
                    // excerpt. If the excerpt key is also missing, that JSONException leaves this
                    // catch, reaches the outer one and ends the whole loop.
                    e.printStackTrace();
                    item.setContent(itemObject.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
                }

                item.setStock_status(itemObject.getString(WebServiceConfig.TAG_PRODUCT_STATUS_STOCK));

                // Only variation attributes are attached; see getProductExtraAttrs for how
                // malformed attribute data is handled.
                item.setExtraAttributes(getProductExtraAttrs(itemObject));

                list.add(item);

            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Collects the product's variation attributes from the extra-attributes object, where each key
     * maps to an object describing one attribute. Returns an empty list, never null, when there is
     * nothing usable.
     */
    private static List<ExtraAttribute> getProductExtraAttrs(JSONObject itemObject)
    {
        ExtraAttribute extraAttrs = null;
        List<ExtraAttribute> listExtraAttrs = new ArrayList<ExtraAttribute>();
        // A missing key, or a value that is not a JSON object (an array, for instance), skips
        // parsing and returns the empty list.
        if (isJsonObject(itemObject, WebServiceConfig.TAG_PRODUCT_EXTRA_ATTRIBUTES))
        {
            try
            {
                JSONObject fullAttrs = itemObject.getJSONObject(WebServiceConfig.TAG_PRODUCT_EXTRA_ATTRIBUTES);
                Iterator<String> iterator = fullAttrs.keys();
                while (iterator.hasNext())
                {
                    String key = iterator.next();
                    JSONObject extraAttrObj = fullAttrs.getJSONObject(key);
                    extraAttrs = new ExtraAttribute();
                    // Only attributes with is_variation equal to 1 are kept; the ExtraAttribute
                    // built for any other entry is simply dropped. getInt also accepts a numeric
                    // string such as "1".
                    int is_variation = extraAttrObj.getInt("is_variation");
                    if (is_variation == 1)
                    {
                        extraAttrs.setIsVariation(is_variation);
                        extraAttrs.setKey(key);
                        extraAttrs.setName(extraAttrObj.getString("name"));
                        extraAttrs.setValue(extraAttrObj.getString("value"));
                        extraAttrs.setPosition(extraAttrObj.getString("position"));
                        extraAttrs.setIsVisible(extraAttrObj.getInt("is_visible"));
                        extraAttrs.setIsTaxonomy(extraAttrObj.getInt("is_taxonomy"));
                        listExtraAttrs.add(extraAttrs);
                    }
                }

            }
            catch (JSONException e)
            {
                // A malformed attribute ends the scan, but the attributes collected before it are
                // still returned to the caller.
                e.printStackTrace();
            }
        }
        return listExtraAttrs;
    }

    /**
     * type selects "featuredProducts", "newProducts" or "bannerProducts". Any other value
     * returns an empty list. A null type throws NullPointerException, which is not caught.
     */
    public static ArrayList<Product> parseHomeData(String json, String type)
    {
        ArrayList<Product> list = new ArrayList<Product>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = null;
            // The type strings compared are "featured", "new" and "banner", and they select the
            // featuredProducts, newProducts and bannerProducts arrays. The checks are separate
            // ifs, but a string can equal only one of them, so at most one array is parsed.
            if (type.equals("featured"))
            {
                dataArray = obj.getJSONArray("featuredProducts");
                // Featured and new products go through the array overload of parseListLatest,
                // which renders names from HTML. Banners go through the banner parser, which reads
                // content and images from different keys.
                list = parseListLatest(dataArray);
            }
            if (type.equals("new"))
            {
                dataArray = obj.getJSONArray("newProducts");
                list = parseListLatest(dataArray);
            }
            if (type.equals("banner"))
            {
                dataArray = obj.getJSONArray("bannerProducts");
                list = parseListBanner(dataArray);
            }
        }
        catch (JSONException e)
        {
            // Only a missing or non-array section ends up here, because the delegated parsers
            // catch their own errors; the list then stays empty.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds banner products from an array that has already been extracted. Description holds the
     * raw TAG_PRODUCT_DESCRIPTION text, while content prefers the HTML-rendered TAG_PRODUCT_CONTEN
     * text and falls back to that description. The image comes from TAG_PRODUCT_IMAGES rather than
     * the thumbnail. An error stops the loop and keeps the earlier items.
     */
    public static ArrayList<Product> parseListBanner(JSONArray dataArray)
    {
        ArrayList<Product> list = new ArrayList<Product>();
        try
        {
            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                Product item = new Product();
                item.setProductID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
                item.setProductName(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE));
                item.setDescription(itemObject.getString(WebServiceConfig.TAG_PRODUCT_DESCRIPTION));
                try
                {
                    if (Html.fromHtml(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CONTEN)).toString().length() > 0)
                    {
                        item.setContent(Html.fromHtml(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CONTEN))
                                .toString());
                    }

                    else
                    {
                        item.setContent(itemObject.getString(WebServiceConfig.TAG_PRODUCT_DESCRIPTION));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    item.setContent(itemObject.getString(WebServiceConfig.TAG_PRODUCT_DESCRIPTION));
                }
                item.setPrice(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
                item.setQuantity(itemObject.getInt(WebServiceConfig.TAG_PRODUCT_QUANTITY));
                item.setPromotion_price(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PROMOTION_PRICE));
                item.setProductImage(itemObject.getString(WebServiceConfig.TAG_PRODUCT_IMAGES));
                // There is no fallback label here: a currency code missing from CURRENCY_MAP
                // stores null as the currency.
                item.setCurrency(GlobalValue.CURRENCY_MAP.get(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)));
                item.setStock_status(itemObject.getString(WebServiceConfig.TAG_PRODUCT_STATUS_STOCK));
                item.setExtraAttributes(getProductExtraAttrs(itemObject));
                list.add(item);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Array form used by parseHomeData. It differs from the String overload in two ways. The
     * product name is rendered from HTML to plain text, so "A &amp; B" becomes "A & B". The
     * currency comes straight from CURRENCY_MAP, and is null when unmapped, with no "Points: "
     * fallback.
     */
    private static ArrayList<Product> parseListLatest(JSONArray dataArray)
    {
        ArrayList<Product> list = new ArrayList<Product>();
        try
        {
            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                Product item = new Product();
                item.setProductID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
                item.setProductName(Html.fromHtml(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE)).toString());
                try
                {
                    if (Html.fromHtml(itemObject.getString(WebServiceConfig.TAG_PRODUCT_DESCRIPTION)).toString()
                            .length() > 0)
                    {
                        item.setContent(Html.fromHtml(itemObject.getString(WebServiceConfig.TAG_PRODUCT_DESCRIPTION))
                                .toString());
                    }

                    else
                    {
                        item.setContent(itemObject.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    item.setContent(itemObject.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
                }
                // Description is set from the excerpt after content is chosen, so the two can
                // differ: content holds the rendered long description and description holds the
                // short excerpt.
                item.setDescription(itemObject.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
                item.setPrice(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
                item.setCurrency(GlobalValue.CURRENCY_MAP.get(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)));
                item.setWeight(itemObject.getString(WebServiceConfig.TAG_PRODUCT_WEIGHT));
                item.setSku(itemObject.getString(WebServiceConfig.TAG_PRODUCT_SKU));
                item.setQuantity(itemObject.getInt(WebServiceConfig.TAG_PRODUCT_QUANTITY));
                item.setWidth(itemObject.getString(WebServiceConfig.TAG_PRODUCT_WIDTH));
                item.setHeight(itemObject.getString(WebServiceConfig.TAG_PRODUCT_HEIGHT));
                item.setLength(itemObject.getString(WebServiceConfig.TAG_PRODUCT_LENGTH));
                item.setSort_order(itemObject.getString(WebServiceConfig.TAG_PRODUCT_SORT_ORDER));
                item.setPromotion_price(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PROMOTION_PRICE));
                item.setProductImage(itemObject.getString(WebServiceConfig.TAG_PRODUCT_THUMBNAIL));
                item.setStock_status(itemObject.getString(WebServiceConfig.TAG_PRODUCT_STATUS_STOCK));
                item.setExtraAttributes(getProductExtraAttrs(itemObject));
                list.add(item);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads only the first element of the TAG_KEY array as one product. It never returns null. An
     * empty array or invalid JSON gives a Product with no fields set. A missing later key keeps
     * the fields set before it: a missing SKU, for example, leaves ID, name, description, price,
     * currency and weight filled and nothing after them.
     */
    public static Product parseVariableProduct(String json)
    {
        Product item = new Product();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);
            JSONObject itemObject = dataArray.getJSONObject(0);
            item.setProductID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
            item.setProductName(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE));
            item.setDescription(itemObject.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
            item.setPrice(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
            item.setCurrency(GlobalValue.CURRENCY_MAP.get(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)));
            item.setWeight(itemObject.getString(WebServiceConfig.TAG_PRODUCT_WEIGHT));
            item.setSku(itemObject.getString(WebServiceConfig.TAG_PRODUCT_SKU));
            item.setQuantity(itemObject.getInt(WebServiceConfig.TAG_PRODUCT_QUANTITY));
            item.setWidth(itemObject.getString(WebServiceConfig.TAG_PRODUCT_WIDTH));
            item.setHeight(itemObject.getString(WebServiceConfig.TAG_PRODUCT_HEIGHT));
            item.setLength(itemObject.getString(WebServiceConfig.TAG_PRODUCT_LENGTH));
            item.setSort_order(itemObject.getString(WebServiceConfig.TAG_PRODUCT_SORT_ORDER));
            item.setPromotion_price(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PROMOTION_PRICE));
            item.setProductImage(itemObject.getString(WebServiceConfig.TAG_PRODUCT_THUMBNAIL));
            item.setStock_status(itemObject.getString(WebServiceConfig.TAG_PRODUCT_STATUS_STOCK));
            item.setExtraAttributes(getProductExtraAttrs(itemObject));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Lighter banner parse from a full response. Only ID, name, description, price, promotion
     * price, image and currency are set, and description takes the raw TAG_PRODUCT_CONTEN text
     * without HTML rendering. Unlike the array overload, quantity, stock status and extra
     * attributes stay unset.
     */
    public static ArrayList<Product> parseListBanner(String json)
    {
        ArrayList<Product> list = new ArrayList<Product>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                Product item = new Product();
                item.setProductID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
                item.setProductName(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE));
                item.setDescription(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CONTEN));
                item.setPrice(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
                item.setPromotion_price(itemObject.getString(WebServiceConfig.TAG_PRODUCT_PROMOTION_PRICE));
                item.setProductImage(itemObject.getString(WebServiceConfig.TAG_PRODUCT_IMAGES));
                item.setCurrency(GlobalValue.CURRENCY_MAP.get(itemObject.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)));
                list.add(item);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    // ////////////////////////////////////////start tax/////////////////////////////////////
    public static Product parsetax(String json)
    {
        // Reads ID and tax straight from the top-level object, not from a TAG_KEY wrapper, and the
        // ID uses TAG_PRODUCT_ID_CARD. If the ID is present but tax is missing, the returned
        // Product carries only its ID.
        Product items = new Product();
        try
        {

            JSONObject itemObject = new JSONObject(json);
            items.setProductID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID_CARD));
            items.setTax(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TAX));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return items;
    }

    // ////////////////////////////////////////total points start/////////////////////////////////////////
    public static String totalPoints(String json)
    {
        // The result is an empty string when the response is not JSON or has no data key.
        // getString also turns a numeric data value such as 120 into the text "120".
        String totalPoints = "";

        try
        {
            JSONObject itemObject = new JSONObject(json);
            totalPoints = itemObject.getString("data");

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return totalPoints;
    }

    // ///////////////////////////////total point end///////////////////////////////////////////

    public static Profile parsetoken(String json)
    {
        // Builds the Profile from the object under TAG_KEY. Fields are read in order and the first
        // missing key stops the rest. A response without billing_state, for example, returns a
        // Profile with ID, email, names, phone, token, country, address and billing postcode, but
        // no billing company, city, role or shipping fields.
        Profile item = new Profile();
        try
        {

            JSONObject itemObject = new JSONObject(json);

            JSONObject dataObject = itemObject.getJSONObject(WebServiceConfig.TAG_KEY);

            item.setUsername(dataObject.getString(WebServiceConfig.TAG_USER_ID));
            item.setEmail(dataObject.getString("email"));
            item.setFirstName(dataObject.getString("first_name"));
            item.setLastName(dataObject.getString("last_name"));
            item.setCountry(dataObject.getString("address"));
            item.setPhone(dataObject.getString("phone"));
            item.setToken(dataObject.getString(WebServiceConfig.TAG_USER_TOKEN));
            // This second setCountry overwrites the value read from address a few steps earlier,
            // so the profile ends up with billing_country.
            item.setCountry(dataObject.getString("billing_country"));
            item.setAddress(dataObject.getString("address"));
            item.setBilling_postcode(dataObject.getString("billing_postcode"));
            item.setBilling_state(dataObject.getString("billing_state"));
            item.setBilling_company(dataObject.getString("billing_company"));
            item.setBilling_city(dataObject.getString("billing_city"));
            // user_type must be a JSON object; the role is carried by its keys, not by its values.
            JSONObject userType = dataObject.getJSONObject("user_type");
            Iterator<String> iterator = userType.keys();
            // Stays empty when user_type has no keys.
            String role = "";

            // the last key of "user_type" is taken as the role
            while (iterator.hasNext())
            {
                String key = iterator.next();
                role = key;
            }

            item.setType(role);

            item.setShipping_city(dataObject.getString("shipping_city"));
            item.setShipping_firstname(dataObject.getString("shipping_first_name"));
            item.setShipping_lastname(dataObject.getString("shipping_last_name"));
            item.setShipping_state(dataObject.getString("shipping_state"));
            item.setShipping_country(dataObject.getString("shipping_country"));
            Log.d("post code shipping", dataObject.getString("shipping_postcode"));
            item.setShipping_postcode(dataObject.getString("shipping_postcode"));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return item;
    }

    public static Profile parsetokenFacebook(String json)
    {
        // Smaller profile parse that sets only ID, email, first and last name, country and token,
        // with country taken from the address value. Phone, billing, shipping and role are not set
        // here.
        Profile item = new Profile();
        try
        {

            JSONObject itemObject = new JSONObject(json);

            JSONObject dataObject = itemObject.getJSONObject(WebServiceConfig.TAG_KEY);

            item.setUsername(dataObject.getString(WebServiceConfig.TAG_USER_ID));
            item.setEmail(dataObject.getString("email"));
            item.setFirstName(dataObject.getString("first_name"));
            item.setLastName(dataObject.getString("last_name"));
            item.setCountry(dataObject.getString("address"));
            item.setToken(dataObject.getString(WebServiceConfig.TAG_USER_TOKEN));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Reads categories from the TAG_KEY_CATEGORY array rather than TAG_KEY. Child count, parent ID
     * and link are kept as the strings the server sends. An element missing any of the six keys
     * ends parsing, and the earlier categories are returned.
     */
    public static ArrayList<Category> parseListCategory(String json)
    {
        ArrayList<Category> list = new ArrayList<Category>();
        try
        {

            JSONObject itemObject = new JSONObject(json);
            JSONArray dataArray = itemObject.getJSONArray(WebServiceConfig.TAG_KEY_CATEGORY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject chilObject = dataArray.getJSONObject(i);
                Category items = new Category();
                items.setCategoryID(chilObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
                items.setChil_cate(chilObject.getString(WebServiceConfig.TAG_NUMBER_CHILD_CATE));
                items.setCategoryName(chilObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE));
                items.setParentID(chilObject.getString(WebServiceConfig.TAG_PARENT));
                items.setLink(chilObject.getString(WebServiceConfig.TAG_LINK));
                items.setCategoryImage(chilObject.getString(WebServiceConfig.TAG_PRODUCT_IMAGES));
                list.add(items);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Short news list: each entry gets its ID, the "name" value stored as its description, and its
     * link. No other News fields are set.
     */
    public static ArrayList<News> parseListnew(String json)
    {
        ArrayList<News> list = new ArrayList<News>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                News item = new News();
                item.setnewsID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
                item.setnewsDescription(itemObject.getString("name"));
                item.seturl(itemObject.getString(WebServiceConfig.TAG_LINK));
                list.add(item);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Fuller news entries holding title (stored as the description), detail, link, time and image.
     * Unlike parseListnew, no news ID is set.
     */
    public static ArrayList<News> parseListViewNews(String json)
    {
        ArrayList<News> list = new ArrayList<News>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                News item = new News();
                item.setnewsDescription(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE));

                item.setdetail(itemObject.getString(WebServiceConfig.TAG_DESCRIPTION));

                item.seturl(itemObject.getString(WebServiceConfig.TAG_LINK));
                item.settime(itemObject.getString(WebServiceConfig.TAG_DATE));
                item.setnewsImage(itemObject.getString(WebServiceConfig.TAG_PRODUCT_IMAGES));
                list.add(item);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Maps each comment's content, author and date onto a Comment. The date string is stored
     * exactly as received.
     */
    public static ArrayList<Comment> parseListComment(String json)
    {
        ArrayList<Comment> list = new ArrayList<Comment>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                Comment item = new Comment();

                item.setdetailComment(itemObject.getString(WebServiceConfig.TAG_COMMENT_CONTENT));

                item.setfullName(itemObject.getString(WebServiceConfig.TAG_COMMENT_AUTHOR));
                item.settime(itemObject.getString(WebServiceConfig.TAG_COMMENT_DATE));
                list.add(item);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * One History per order summary, holding ID, total, creation date, sub total and status, all
     * as strings. The creation date is logged for each item.
     */
    public static ArrayList<History> parseListHistory(String json)
    {
        ArrayList<History> list = new ArrayList<History>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                History item = new History();

                item.setId(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));

                item.setTotal(itemObject.getString(WebServiceConfig.TAG_HISTORY_TOTAL));

                item.setDate_created(itemObject.getString(WebServiceConfig.TAG_HISTORY_DATE));
                Log.d("Date Created", "Date Created  : " + item.getDate_created());
                item.setSub_total(itemObject.getString(WebServiceConfig.TAG_HISTORY_SUB_TOTAL));
                item.setStatus(itemObject.getString(WebServiceConfig.TAG_STATUS));
                list.add(item);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Maps the reference, points and time of each entry into a PointsHistory. Points are stored as
     * text, not as numbers.
     */
    public static ArrayList<PointsHistory> parsePointListHistory(String json)
    {
        ArrayList<PointsHistory> list = new ArrayList<PointsHistory>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                PointsHistory item = new PointsHistory();

                item.setRefernece(itemObject.getString(WebServiceConfig.TAG_Reference));

                item.setPoints(itemObject.getString(WebServiceConfig.TAG_Points));

                item.setTime(itemObject.getString(WebServiceConfig.TAG_Time));
                list.add(item);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    // ////////////////start order history///////////////////////////
    public static HistoryOverview parseListOrderHistory(String json)
    {
        // Parses one order's details from the object under TAG_KEY. Header totals and currency go
        // onto a HistoryOverview, then each product line in the TAG_PRODUCT array becomes a
        // History whose embedded Product receives the per-item fields.
        ArrayList<History> list = new ArrayList<History>();
        HistoryOverview listItemData = new HistoryOverview();

        try
        {
            JSONObject obj = new JSONObject(json);
            JSONObject dataObj = obj.getJSONObject(WebServiceConfig.TAG_KEY);

            listItemData.setId(dataObj.getString("id"));
            listItemData.setSubTotal(dataObj.getString("sub_total"));
            listItemData.setTax(dataObj.getString("tax_rate"));
            listItemData.setShipping(dataObj.getString("order_shipping"));
            listItemData.setShippingTax(dataObj.getString("order_shipping_tax"));
            // A missing header key stops parsing here and no product lines are read, though header
            // fields set before it are kept.
            listItemData.setTotal(dataObj.getString("total"));
            listItemData.setCurrency(dataObj.getString("currency"));
            JSONArray itemsArray = dataObj.getJSONArray(WebServiceConfig.TAG_PRODUCT);
            for (int i = 0; i < itemsArray.length(); i++)
            {
                JSONObject itemsObj = itemsArray.getJSONObject(i);
                Log.e("item", itemsObj.getString(WebServiceConfig.TAG_PRODUCT_QUANTITY));
                History item = new History();
                item.getProduct().setProductID(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_ID_CARD));
                item.getProduct().setProductName(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_NAME));
                item.getProduct().setSku(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_SKU));
                // Quantity is read twice: as text on the History and through getInt on the
                // Product. getInt accepts a numeric string, so "2" gives both "2" and 2.
                item.setQuantity(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_QUANTITY));
                item.setPrice(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
                item.getProduct().setQuantity(itemsObj.getInt(WebServiceConfig.TAG_PRODUCT_QUANTITY));
                item.getProduct().setTax(itemsObj.getString("product_tax"));
                Log.e("tax", itemsObj.getString("product_tax"));
                item.getProduct().setDescription(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_EXCERPT));
                item.getProduct().setPrice(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
                Log.e("tax", itemsObj.getString("price"));
                // product_tax is stored both as the Product's tax and as the History's tax rate.
                item.setTax_rate(itemsObj.getString("product_tax"));
                item.getProduct().setCurrency(
                        GlobalValue.CURRENCY_MAP.get(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_CURRENCY)));
                // An empty promotion price is normalised to "0", so "" becomes "0" while "15"
                // stays "15".
                item.getProduct()
                        .setPromotion_price(
                                itemsObj.getString(WebServiceConfig.TAG_PRODUCT_PROMOTION_PRICE).equals("") ? "0"
                                        : itemsObj.getString(WebServiceConfig.TAG_PRODUCT_PROMOTION_PRICE));
                item.getProduct().setProductImage(itemsObj.getString(WebServiceConfig.TAG_PRODUCT_THUMBNAIL));
                list.add(item);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Runs after the try, so the overview always carries a list: empty if the header failed,
        // or holding the lines parsed before an error.
        listItemData.setHistoryItems(list);
        return listItemData;
    }

    // ///////////////////////end order history////////////////////////

    public static List<Country> parseListCountry(String json)
    {
        // Reads the "countries" array. Names are rendered from HTML so entities decode ("&amp;"
        // becomes "&"), while codes are kept raw. This parser catches every Exception, not only
        // JSONException, and still returns the countries built before a failure.
        List<Country> list = new ArrayList<Country>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray("countries");

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                Country country = new Country();
                country.setName(Html.fromHtml(itemObject.getString("name")).toString());
                country.setCode(itemObject.getString("code"));
                list.add(country);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public static List<ShippingMethod> parseListShippingMethod(String json)
    {
        // Each key of the "data" object becomes one ShippingMethod ID, and the key's string value
        // is passed unchanged to setTitleAndPrice. The whole response and each key-value pair are
        // written to the log.
        List<ShippingMethod> list = new ArrayList<ShippingMethod>();
        try
        {
            Log.e("ParserUtility", "Robin: " + json);
            JSONObject obj = new JSONObject(json);
            JSONObject dataObjs = obj.getJSONObject("data");
            Iterator<String> keys = dataObjs.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                Log.i("SHIPPING", key);
                ShippingMethod shippingMethod = new ShippingMethod();
                shippingMethod.setId(key);
                Log.e("ParserUtility", "Robin: " + key + "; " + dataObjs.getString(key));
                // An empty value skips setTitleAndPrice, but the method is still added with just
                // its ID. For example, a key "free" mapped to "" yields a method with ID free and
                // no setTitleAndPrice call.
                if (!dataObjs.getString(key).equalsIgnoreCase(""))
                {
                    shippingMethod.setTitleAndPrice(dataObjs.getString(key));
                }
                list.add(shippingMethod);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public static List<PaymentMethod> parseListPaymentMethod(String json)
    {
        // Reads "dataInArray" and creates one PaymentMethod per element, using that element's id.
        // Every method gets the same fixed display name, and the server's title is read only for
        // logging.
        List<PaymentMethod> list = new ArrayList<PaymentMethod>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataObj = obj.getJSONArray("dataInArray");
            Log.v("dataObj", dataObj.toString());
            for (int i = 0; i < dataObj.length(); i++)
            {
                JSONObject jsonObj = dataObj.getJSONObject(i);
                // This log line reads title with getString, so an element without a title throws
                // and ends the loop even though the title is never stored.
                Log.i("KEYS", "id: " + jsonObj.getString("id") + "; title:" + jsonObj.getString("title"));
                PaymentMethod paymentMethod = new PaymentMethod();
                paymentMethod.setId(jsonObj.getString("id"));
                paymentMethod.setName("Pay using my Points");
                list.add(paymentMethod);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    private static boolean getBooleanValue(JSONObject obj, String key)
    {
        try
        {
            return obj.getBoolean(key);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private static String getStringValue(JSONObject obj, String key)
    {
        try
        {
            if (obj.isNull(key))
                return "";
            return obj.getString(key);
        }
        catch (JSONException e)
        {
            return "";
        }
    }

    private static long getLongValue(JSONObject obj, String key)
    {
        try
        {
            if (!obj.isNull(key))
                return obj.getLong(key);
            return 0;
        }
        catch (JSONException e)
        {
            return 0;
        }
    }

    private static int getIntValue(JSONObject obj, String key)
    {
        try
        {
            if (!obj.isNull(key))
                return obj.getInt(key);
            return 0;
        }
        catch (JSONException e)
        {
            return 0;
        }
    }

    private static Double getDoubleValue(JSONObject obj, String key)
    {
        try
        {
            if (obj.isNull(key))
                return 0d;
            return obj.getDouble(key);
        }
        catch (JSONException e)
        {
            return 0d;
        }
    }

    /**
     * True when s parses as a 32-bit int. Values outside that range such as "2147483648", decimals
     * such as "1.5", and text with surrounding spaces all give false. Null also gives false,
     * because parseInt reports it as a NumberFormatException.
     */
    public static boolean isInteger(String s)
    {
        try
        {
            Integer.parseInt(s);
            return true;
        }
        catch (NumberFormatException er)
        {
            return false;
        }
    }

    /**
     * True only when key exists and holds a JSON object; a missing key, a string or an array gives
     * false. getProductExtraAttrs relies on this before reading attributes. A null object is not
     * checked and throws NullPointerException.
     */
    public static boolean isJsonObject(JSONObject object, String key)
    {
        try
        {
            object.getJSONObject(key);
            return true;
        }
        catch (JSONException Ex)
        {
            return false;
        }
    }

    /**
     * Accepts anything Double.parseDouble does, including exponent forms such as "1e3", "NaN" and
     * "Infinity", and it ignores leading and trailing whitespace. A null s throws
     * NullPointerException, which is not a NumberFormatException and so is not caught here.
     */
    public static boolean isDouble(String s)
    {
        try
        {
            Double.parseDouble(s);
            return true;
        }
        catch (NumberFormatException er)
        {
            return false;
        }
    }

    /**
     * True when key holds a boolean. org.json's coercion also accepts the strings "true" and
     * "false" in any case, so a string field can pass as well. Missing keys and other values give
     * false.
     */
    public static boolean isBooleanObject(String key, JSONObject object)
    {
        try
        {
            object.getBoolean(key);
            return true;
        }
        catch (JSONException e)
        {
            return false;
        }
    }

    /**
     * getString converts numbers and booleans to text, so this returns true for any present scalar
     * value, such as a numeric 5. It tests that a value can be read as text, not that the value is
     * a JSON string.
     */
    public static boolean isStringObject(String key, JSONObject object)
    {
        try
        {
            object.getString(key);
            return true;
        }
        catch (JSONException e)
        {
            return false;
        }
    }

    /**
     * getInt coerces, so the numeric string "42" passes and so does the double 3.7, which is
     * truncated to 3. A non-numeric string or a missing key gives false.
     */
    public static boolean isIntegerObject(String key, JSONObject object)
    {
        try
        {
            object.getInt(key);
            return true;
        }
        catch (JSONException e)
        {
            return false;
        }
    }

    /**
     * Same getString check as isStringObject, but it catches every Exception, so a null obj gives
     * false instead of throwing.
     */
    public static boolean hasKey(String key, JSONObject obj)
    {
        try
        {
            obj.getString(key);
            return true;
        }
        catch (Exception er)
        {
            return false;
        }
    }

    /**
     * Turns a string carrying epoch milliseconds between parentheses into day/month/year text in
     * the device's local time zone, without zero padding. Nothing here catches errors. A missing
     * closing parenthesis makes substring throw StringIndexOutOfBoundsException, and non-digits
     * between the parentheses make Long.valueOf throw NumberFormatException.
     */
    public static String JsonDateToDate(String jsonDate)
    {
        String dateString = "";
        String date;
        // Takes the text after the first "(" and before the first ")", so "x(1500)y" gives "1500".
        date = jsonDate.substring(jsonDate.indexOf("(") + 1, jsonDate.indexOf(")"));
        long l = Long.valueOf(date);
        Date d = new Date(l);
        // getYear counts from 1900, so 1900 is added back to get the full year.
        int year = d.getYear() + 1900;
        // Date.getMonth() is zero-based
        int month = d.getMonth() + 1;
        int day = d.getDate();
        // There is no zero padding, so day 5 of month 3 gives "5/3/" followed by the year.
        dateString = day + "/" + month + "/" + year;
        return dateString;
    }

    /**
     * True only when status equals "success" exactly. Case matters, so "Success" gives false, and
     * unparsable JSON or a missing status also gives false.
     */
    public static boolean isSuccess(String response)
    {
        try
        {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            if (status.equals("success"))
                return true;
        }
        catch (Exception er)
        {
            return false;
        }
        return false;
    }

    /**
     * Returns the message only when status is exactly "error". Any other status, invalid JSON, a
     * missing status, or an error without a message returns null, so callers must handle null.
     */
    public static String parseError(String response)
    {
        try

        {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            if (status.equals("error"))
                return mainObject.getString("message");
        }
        catch (Exception er)
        {
            return null;
        }
        return null;
    }

    /**
     * Maps ID, title and category into Post objects, with the category under TAG_KEY_CATEGORY read
     * as text. An element missing any of these keys ends the loop.
     */
    public static ArrayList<Post> parsePostList(String json)
    {
        ArrayList<Post> list = new ArrayList<Post>();
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                Post item = new Post();
                item.setPostID(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID));
                item.setPostName(itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE));
                item.setPostCategory(itemObject.getString(WebServiceConfig.TAG_KEY_CATEGORY));
                list.add(item);

            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Builds spinner labels. The first entry is always the "Select Product" placeholder, so real
     * products start at index 1, and a failed parse still returns a one-item list.
     */
    public static ArrayList<String> parseListLatestForSpinner(String json)
    {
        ArrayList<String> list = new ArrayList<String>();
        list.add("Select Product");
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray dataArray = obj.getJSONArray(WebServiceConfig.TAG_KEY);

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject itemObject = dataArray.getJSONObject(i);
                // Each label reads id-title Points: price, so ID 12, title Mug and price 50 give
                // "12-Mug Points: 50".
                list.add(itemObject.getString(WebServiceConfig.TAG_PRODUCT_ID) + "-"
                        + itemObject.getString(WebServiceConfig.TAG_PRODUCT_TITLE) + " Points: "
                        + itemObject.getString(WebServiceConfig.TAG_PRODUCT_PRICE));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }
}
