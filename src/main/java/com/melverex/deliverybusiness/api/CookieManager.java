/*
 * An OkHttp cookie jar that, for each request, returns cookies built from a fixed name/value map,
 * cookies parsed from raw strings, and the cookies the last response set. HttpClient uses the map
 * form to attach the saved token as a cookie.
 */
package com.melverex.deliverybusiness.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * @function 扩展Cookie，也可用于向header写入token
 */
public class CookieManager implements CookieJar {

  public Map<String, String> map;

  public List<String> list;

  public List<Cookie> responseCookieList;

  public CookieManager(Map<String, String> map){
    this.map = map;
  }

  public CookieManager(List<String> list){
    this.list = list;
  }

  public CookieManager(){

  }

  /**
   * Keeps only the latest response's cookies, replacing any earlier ones, whatever the URL.
   */
  @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    this.responseCookieList = cookies;
  }

  @Override public List<Cookie> loadForRequest(HttpUrl url) {
    List<Cookie> cookies = new ArrayList<>();
    if(map!=null) {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        // The domain is set to the current request's host, so the cookie matches whichever server
        // is called.
        cookies.add(new Cookie.Builder()
            .name(entry.getKey())
            .value(entry.getValue())
            .domain(url.host())
            .build());
      }
    }
    if(list!=null) {
      // each entry is a whole "name=value" cookie
      for (String temp : list) {
        Cookie cookie = Cookie.parse(url, temp);
        // Cookie.parse returns null for strings it cannot parse, and those entries are skipped.
        if (cookie != null) {
          cookies.add(cookie);
        }
      }
    }
    if(responseCookieList!=null) {
      for (Cookie temp : responseCookieList) {
        cookies.add(temp);
      }
    }
    return cookies;
  }
}
