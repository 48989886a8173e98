/*
 * Wraps each web-service call of the app in a static method. Parameters come from ParameterFactory
 * or are built in place, the URL comes from WebServiceConfig or from the caller, and an HttpGet is
 * constructed with a response callback and an error callback. Each response callback decides
 * success in one of two ways: a substring test on the response text ("ok" or "success", fixed per
 * method) or a plain null check. It then reports to the caller's ModelManagerListener through
 * OnSuccess with the raw text, or through onWSError. Every Volley error goes to onWSError() with
 * no detail. No state is kept between calls; getFacebookInfo is the only method that also writes
 * to GlobalValue.pref.
 */
package com.norberix.monroe_rewards.modelmanager;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.PlaceOrder;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.volley.HttpError;
import com.norberix.monroe_rewards.volley.HttpGet;
import com.norberix.monroe_rewards.volley.HttpListener;
import com.norberix.monroe_rewards.volley.ParameterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers never create an instance. Each listener parameter is declared
 * final so the anonymous callbacks can read it after the method has returned.
 */
public class ModelManager {
    static String TAG = "ModelManager";

    /**
     * Sends the username, current password and new password. This is one of three methods here
     * (with sendRegister and login) that pass Request.Method.POST to HttpGet explicitly; the
     * others pass no method argument.
     */
    public static void sendChangePass(final Activity aty,
                                      String username, String password,
                                      String newpassword,
                                      final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.changePass(username,
                password, newpassword);
        // Nothing follows the constructor, so the method returns at once and the outcome reaches
        // the caller only later, through listener.
        new HttpGet(Request.Method.POST, aty, WebServiceConfig.SendChangePass(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                // Success is a substring test on the whole response text, not a parsed status
                // field. A body with "success" anywhere, such as {"status":"success"}, counts; any
                // other body goes to onWSError() without its text.
                if (response.toString().contains("success")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                // The VolleyError itself is not passed on, so the listener gets the same
                // no-argument signal for every transport failure.
                listener.onWSError();
            }
        });
    }


    /**
     * Registers a new account by POST. The nine form values reach ParameterFactory.registerParam
     * in the same order as this method's own parameters.
     */
    public static void sendRegister(final Activity aty, String username, String email,String password, String lastName, String firstName,
                                    String userType, String state, String refBy, String city,
                                    final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.registerParam(username,
                email, password, lastName, firstName, userType, state, refBy, city );
        new HttpGet(Request.Method.POST, aty, WebServiceConfig.SendRegister(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                // This endpoint is treated as successful when the body contains "ok", unlike
                // sendChangePass, which looks for "success". Keep the matched word in line with
                // what each endpoint returns.
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }


    /**
     * Sends the Facebook key and profile fields to the login-by-Facebook URL. Unlike login, no
     * method argument is given to HttpGet here.
     */
    public static void sendLoginFace(final Activity aty, String key, String username,
                                     String email, String address, String last_name, String first_name,
                                     final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.loginFacebook(key,
                username, email, address, last_name, first_name);
        new HttpGet(aty, WebServiceConfig.SendLoginFace(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Sends the token and the profile and billing fields; success needs "success" in the reply.
     */
    public static void sendChangeProfile(final Activity aty, String token,
                                         String email, String address, String last_name,
                                         String first_name, String phone,
                                         String billing_country, String billing_city,
                                         String billing_postcode, String billing_state,
                                         String billing_company,
                                         final ModelManagerListener listener) {
        // The factory gets billing_city last, after billing_company, while this method takes it
        // between billing_country and billing_postcode. The order in this call, not the signature,
        // decides which value lands in which slot, so keep both in step when adding fields.
        Map<String, String> Parames = ParameterFactory.changeProfileParam(
                token, email, address, last_name, first_name,
                phone, billing_country,
                billing_postcode, billing_state, billing_company, billing_city);
        new HttpGet(aty, WebServiceConfig.SendChangeProfile(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("success")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Requests the other products for a post id and slug; the reply must contain "ok".
     */
    public static void getListOther(final Activity aty, String postId,
                                    String slug,
                                    final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory
                .getListOtherProduct(postId, slug);

        new HttpGet(aty, WebServiceConfig.GetListOther(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }


    /**
     * Fetches the comments of one product id. Success here needs "success", so a body containing
     * only "ok" is reported as an error.
     */
    public static void getListComment(final Activity aty,
                                      String idProduct,
                                      final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory
                .getLisCommentProduct(idProduct);

        new HttpGet(aty, WebServiceConfig.GetListComment(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("success")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Fetches history with the token as the only input; the reply must contain "ok".
     */
    public static void getListHistory(final Activity aty,
                                      String token,
                                      final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory
                .getListHistory(token);

        new HttpGet(aty, WebServiceConfig.GetListHistory(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Same shape as getListHistory, but built with ParameterFactory.getPointListHistory and sent
     * to the point-history URL.
     */
    public static void getPointListHistory(final Activity aty,
                                      String token,
                                      final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory
                .getPointListHistory(token);

        new HttpGet(aty, WebServiceConfig.GetPointListHistory(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Logs in by POST with username and password.
     */
    public static void login(final Activity aty, String username,
                             String password,
                             final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.LoginParam(username,
                password);
        new HttpGet(Request.Method.POST, aty, WebServiceConfig.Login(aty), Parames,
                true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    // A failed login is the only place that calls the message overload: the full
                    // response text goes to onWSError(String), so the caller receives the server's
                    // reply. Network errors below still use the no-argument form.
                    listener.onWSError(response.toString());
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }


    /**
     * Sends a points value for a user id and type, together with uuid.
     */
    public static void addPoints(final Activity aty, String points, String uuid,
                                  String id, String user_type,
                                  final ModelManagerListener listener) {
        // The argument order differs from the signature: the factory gets points, id, user_type,
        // uuid, while callers pass points, uuid, id, user_type. Swapping these here changes what
        // the server receives.
        Map<String, String> Parames = ParameterFactory.AddPointsParam(points, id,
                user_type, uuid);
        new HttpGet(aty, WebServiceConfig.AddPoints(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }


    /**
     * Posts a comment text on a product under the user's token; the reply must contain "success".
     */
    public static void addComment(final Activity aty,
                                  String idProduct, String content,
                                  String token,
                                  final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.postComment(
                idProduct, content, token);
        new HttpGet(aty, WebServiceConfig.AddComment(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("success")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Passes the token, type and orderId through unchanged to the factory; the reply must contain
     * "ok".
     */
    public static void getListOrderHistory(final Activity aty,
                                           String token, String type, String orderId,
                                           final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory
                .getListOrderHistory(token, type, orderId);

        new HttpGet(aty,
                WebServiceConfig.GetListOrderHistory(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response.toString().contains("ok")) {
                            listener.OnSuccess(response.toString());
                        } else {
                            listener.onWSError();
                        }
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }

    /**
     * Searches products by the keySearch text; success needs "ok" in the body.
     */
    public static void getListSearch(final Activity aty,
                                     String keySearch,
                                     final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory
                .getListSearchProductByKey(keySearch);

        new HttpGet(aty, WebServiceConfig.GetListSearch(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }
    
    /**
     * Sends only the email address; the reply must contain "success".
     */
    public static void sendForgotpass(final Activity aty,  String email,
                             final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.forgotPass(email);
        new HttpGet(aty, WebServiceConfig.SendForgotpass(aty), Parames,
                true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("success")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Uses a URL from the caller and an empty parameter map.
     */
    public static void getLatestNewList(final Activity aty,
                                        final ModelManagerListener listener, String url) {
        Map<String, String> Parames = new HashMap<String, String>();
        new HttpGet(aty, url, Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                // Any non-null reply counts as success and the body is not inspected, so the
                // caller must parse the text to tell a good reply from a bad one.
                if (response != null) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }


    /**
     * Uses a caller-supplied URL and empty params like getLatestNewList, but here the body must
     * contain "ok".
     */
    public static void getLatestPromotion(final Activity aty, final ModelManagerListener listener, String url) {
        Map<String, String> params = new HashMap<String, String>();
        new HttpGet(aty, url, params, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * The Facebook user-info URL comes from WebServiceConfig.getFacebookInfo(), which, unlike
     * every other URL here, takes no activity. The access token is the only parameter.
     */
    public static void getFacebookInfo(final Activity aty, String accessToken, final ModelManagerListener listener) {
        Map<String, String> params = ParameterFactory.createGetFacebookUserInfoParam(accessToken);

        new HttpGet(aty, WebServiceConfig.getFacebookInfo(), params, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response != null) {
                    try {
                        // All five getString calls run before any pref write. A missing key, for
                        // example no "email" in the reply, throws JSONException before anything is
                        // stored, so GlobalValue.pref either receives all five fields or none.
                        JSONObject obj = new JSONObject(response.toString());
                        String username = obj.getString("name");
                        String id       = obj.getString("id");
                        String fname    = obj.getString("first_name");
                        String lname    = obj.getString("last_name");
                        String email    = obj.getString("email");

                        // The writes finish before OnSuccess, so the listener can already read the
                        // new values from GlobalValue.pref when it is called.
                        GlobalValue.pref.putFacebookId(id);
                        GlobalValue.pref.putFacebookName(username);
                        GlobalValue.pref.putFacebookFirstName(fname);
                        GlobalValue.pref.putFacebookLastName(lname);
                        GlobalValue.pref.putFacebookEmail(email);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onWSError();
                        // The return keeps OnSuccess from also running after onWSError, so the
                        // listener sees exactly one callback.
                        return;
                    }
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Sends the order together with its product list through createSendOrderParams. A non-null
     * reply is forwarded as unparsed text.
     */
    public static void submitCard(final Activity aty, PlaceOrder order, ArrayList<Product> orderList,
                                  final ModelManagerListener listener) {
        Map<String, String> params = ParameterFactory.createSendOrderParams(order, orderList);
        new HttpGet(aty, WebServiceConfig.SubmitCard(aty), params, true, new HttpListener() {
            @Override
            public void onHttpResponse(Object response) {
                if (response != null) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }


    /**
     * Sends the product id and the selected variation attributes as a JSON "condition" parameter.
     */
    public static void getProductVariation(final Activity aty,
                                         String productId, Map<String, String> variation,
                                         final ModelManagerListener listener) {
        // Builds {"id": productId, "items": [ {attr: value, ...} ]}. Every variation pair goes
        // into one object, so items holds one element. For example, id "42" with color=red and
        // size=M gives {"id":"42","items":[{"color":"red","size":"M"}]}, with key order following
        // the map's iteration. An empty map gives "items":[{}].
        String condition = "";
        JSONObject condis = new JSONObject();
        try {
            JSONArray items = new JSONArray();
            JSONObject value = new JSONObject();
            for(String key: variation.keySet()) {
                value.put(key, variation.get(key));
            }
            items.put(value);
            condis.put("id", productId);
            condis.put("items", items);
        } catch (Exception e) {
            e.printStackTrace();
        }

        condition = condis.toString();
        Map<String, String> Parames = new HashMap<String, String>();
        // The whole JSON goes as one string value under the single key "condition".
        Parames.put("condition",condition);

        new HttpGet(aty, WebServiceConfig.GetProductVariation(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response != null) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

    /**
     * Fetches the country list with no parameters; any non-null reply is success.
     */
    public static void getListCountry(final Activity aty,
                                      final ModelManagerListener listener) {
        Map<String, String> Parames = new HashMap<String, String>();

        new HttpGet(aty,
                WebServiceConfig.GetListCountry(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response != null) {
                            listener.OnSuccess(response.toString());
                        } else
                            listener.onWSError();
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }


    /**
     * Passes country, postCode and the integer total to createGetShippingInfoParam; a non-null
     * reply is forwarded as text.
     */
    public static void getShippingMethod(final Activity aty,
                                   String country, String postCode, int total,
                                   final ModelManagerListener listener, boolean show) {
        Map<String, String> Parames = ParameterFactory.createGetShippingInfoParam(country, postCode, total);

        new HttpGet(aty,
                WebServiceConfig.GetShippingMethod(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response != null) {
                            listener.OnSuccess(response.toString());
                        } else
                            listener.onWSError();
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }


    /**
     * Fetches the payment methods with an empty parameter map; a non-null reply is success.
     */
    public static void getListPaymentMethod(final Activity aty,
                                      final ModelManagerListener listener, boolean show) {
        Map<String, String> Parames = new HashMap<String, String>();

        new HttpGet(aty,
                WebServiceConfig.GetListPaymentMethod(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response != null) {
                            listener.OnSuccess(response.toString());
                        } else
                            listener.onWSError();
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }
    /**
     * Passes the token, the four address fields and the product list to
     * createCalculateCartShopParams; a non-null reply is forwarded unparsed.
     */
    public static void calculateCartShop(final Activity aty,
                                   String token, String city, String zipcode, String country, String state,
                                         ArrayList<Product> products, final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.createCalculateCartShopParams(token, city, zipcode, country, state, products);

        new HttpGet(aty,
                WebServiceConfig.CalculateCartShop(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response != null) {
                            listener.OnSuccess(response.toString());
                        } else
                            listener.onWSError();
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }
    /**
     * Like calculateCartShop, but sends a chosen shippingId with float shipcost and total instead
     * of the product list.
     */
    public static void calculateShipping(final Activity aty,
                                   String token, String city, String zipcode, String country, String state,
                                         String shippingId, float shipcost, float total,
                                         final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.createCalculateShippingParams(token, city, zipcode, country, state, shippingId, shipcost, total);

        new HttpGet(aty,
                WebServiceConfig.CalculateShipping(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response != null) {
                            listener.OnSuccess(response.toString());
                        } else
                            listener.onWSError();
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }

    /**
     * Fetches the home-screen products with no parameters; the reply must contain "ok".
     */
    public static void getAllProductsForHomeScreen(final Activity aty,

                                                   final ModelManagerListener listener) {
        Map<String, String> Parames = new HashMap<String, String>();

        new HttpGet(aty,
                WebServiceConfig.GetAllProductsForHomeScreen(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response.toString().contains("ok")) {
                            listener.OnSuccess(response.toString());
                        } else {
                            listener.onWSError();
                        }
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }
    


    /**
     * The only method that takes a plain Context rather than an Activity. The second factory value
     * comes from GlobalValue.getIME(context), and HttpGet gets false where every other method
     * passes true.
     */
    public static void registerDevice(final Context context,
                                      String id, final ModelManagerListener listener, boolean show) {
        Map<String, String> Parames = ParameterFactory.createRegisDevice(id,
                GlobalValue.getIME(context));

        new HttpGet(context,
                WebServiceConfig.RegisterDevice(context), Parames, false,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response.toString().contains("ok")) {
                            listener.OnSuccess(response.toString());
                        } else {
                            listener.onWSError();
                        }
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }

    /**
     * Requests the point total for a token; the reply must contain "success".
     */
    public static void getTotalPoints(final Activity aty,
                               String token,
                               final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.getTotalPoints(token);

        new HttpGet(aty,
                WebServiceConfig.GetTotalPoints(aty), Parames, true,
                new HttpListener() {

                    @Override
                    public void onHttpResponse(Object response) {
                        if (response.toString().contains("success")) {
                            listener.OnSuccess(response.toString());
                        } else {
                            listener.onWSError();
                        }
                    }
                }, new HttpError() {

                    @Override
                    public void onHttpError(VolleyError error) {
                        listener.onWSError();
                    }
                });
    }

    /**
     * Uses a caller-supplied URL and empty params; any non-null reply is success.
     */
    public static void getSalesPersonList(final Activity aty,
                                        final ModelManagerListener listener, String url) {
        Map<String, String> Parames = new HashMap<String, String>();
        new HttpGet(aty, url, Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response != null) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }


    /**
     * Passes the seven order fields to orderManualParam in signature order and sends them to the
     * SendManualOrderMail URL; success needs "ok".
     */
    public static void placeManualOrder(final Activity aty,
                                        String product, String first_name, String last_name, String address,
                                        String id, String username, String points,
                                        final ModelManagerListener listener) {
        Map<String, String> Parames = ParameterFactory.orderManualParam(
                product, first_name, last_name, address, id, username, points);
        new HttpGet(aty, WebServiceConfig.SendManualOrderMail(aty),
                Parames, true, new HttpListener() {

            @Override
            public void onHttpResponse(Object response) {
                if (response.toString().contains("ok")) {
                    listener.OnSuccess(response.toString());
                } else {
                    listener.onWSError();
                }
            }
        }, new HttpError() {

            @Override
            public void onHttpError(VolleyError error) {
                listener.onWSError();
            }
        });
    }

}
