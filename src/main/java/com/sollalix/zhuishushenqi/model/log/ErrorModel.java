/*
 * Stores one error-log record as an ActiveAndroid row in the ErrorLogModel table. Every field is a
 * String that starts at "-1", so an unset value is saved and printed as that sentinel instead of
 * null. Only fields tagged with @Column become table columns; the untagged device and app fields
 * live only on the in-memory object. Some setters ignore null or empty input and keep the value
 * they already hold, while the others assign whatever they receive, null included.
 */
package com.sollalix.zhuishushenqi.model.log;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The table name differs from the class name, so raw queries and migrations must use
 * ErrorLogModel.
 */
@Table(name = "ErrorLogModel")
public class ErrorModel extends Model
{
  /**
   * A record saved without calling this field's setter keeps "-1" in its column.
   */
  @Column(name="api_type")
  private String api_type = "-1";
  private String app_market = "-1";

  @Column(name="book_id")
  private String book_id = "-1";

  @Column(name="book_name")
  private String book_name = "-1";

  @Column(name="business_type")
  private String business_type = "-1";
  private String client_version = "-1";
  private String device_id = "-1";
  private String device_model = "-1";

  @Column(name="error_return")
  private String error_return = "-1";

  @Column(name="error_type")
  private String error_type = "-1";

  @Column(name="http_code")
  private String http_code = "-1";

  @Column(name="is_vipsource")
  private String is_vipsource = "-1";

  @Column(name="log_time")
  private String log_time = "-1";

  @Column(name="network")
  private String network = "-1";

  @Column(name="page_id")
  private String page_id = "-1";

  @Column(name="part_id")
  private String part_id = "-1";

  @Column(name="part_name")
  private String part_name = "-1";

  @Column(name="postbody")
  private String postbody = "-1";
  private String resolution = "-1";
  private String system_version = "-1";

  @Column(name="url")
  private String url = "-1";

  @Column(name="user_id")
  private String user_id = "-1";

  public String getApi_type()
  {
    return this.api_type;
  }

  public String getApp_market()
  {
    return this.app_market;
  }

  public String getBook_id()
  {
    return this.book_id;
  }

  public String getBook_name()
  {
    return this.book_name;
  }

  public String getBusiness_type()
  {
    return this.business_type;
  }

  public String getClient_version()
  {
    return this.client_version;
  }

  public String getDevice_id()
  {
    return this.device_id;
  }

  public String getDevice_model()
  {
    return this.device_model;
  }

  public String getError_return()
  {
    return this.error_return;
  }

  public String getError_type()
  {
    return this.error_type;
  }

  public String getHttp_code()
  {
    return this.http_code;
  }

  public String getIs_vipsource()
  {
    return this.is_vipsource;
  }

  public String getLog_time()
  {
    return this.log_time;
  }

  public String getNetwork()
  {
    return this.network;
  }

  public String getPage_id()
  {
    return this.page_id;
  }

  public String getPart_id()
  {
    return this.part_id;
  }

  public String getPart_name()
  {
    return this.part_name;
  }

  public String getPostbody()
  {
    return this.postbody;
  }

  public String getResolution()
  {
    return this.resolution;
  }

  public String getSystem_version()
  {
    return this.system_version;
  }

  public String getUrl()
  {
    return this.url;
  }

  public String getUser_id()
  {
    return this.user_id;
  }

  /**
   * This setter assigns as is, unlike the guarded ones below, so passing null replaces "-1" with
   * null, and toString then prints null for it.
   */
  public void setApi_type(String api_type)
  {
    this.api_type = api_type;
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so setApp_market("") leaves "-1" (or an
   * earlier non-empty value) in place.
   */
  public void setApp_market(String app_market)
  {
    if (!TextUtils.isEmpty(app_market))
      this.app_market = app_market;
  }

  public void setBook_id(String book_id)
  {
    this.book_id = book_id;
  }

  public void setBook_name(String book_name)
  {
    this.book_name = book_name;
  }

  public void setBusiness_type(String business_type)
  {
    this.business_type = business_type;
  }

  public void setClient_version(String client_version)
  {
    if (!TextUtils.isEmpty(client_version))
      this.client_version = client_version;
  }

  public void setDevice_id(String device_id)
  {
    if (!TextUtils.isEmpty(device_id))
      this.device_id = device_id;
  }

  public void setDevice_model(String device_model)
  {
    if (!TextUtils.isEmpty(device_model))
      this.device_model = device_model;
  }

  public void setError_return(String error_return)
  {
    this.error_return = error_return;
  }

  public void setError_type(String error_type)
  {
    this.error_type = error_type;
  }

  public void setHttp_code(String http_code)
  {
    this.http_code = http_code;
  }

  public void setIs_vipsource(String is_vipsource)
  {
    this.is_vipsource = is_vipsource;
  }

  /**
   * log_time has the same guard, so an empty time never overwrites a value already set.
   */
  public void setLog_time(String log_time)
  {
    if (!TextUtils.isEmpty(log_time))
      this.log_time = log_time;
  }

  public void setNetwork(String network)
  {
    this.network = network;
  }

  public void setPage_id(String page_id)
  {
    this.page_id = page_id;
  }

  public void setPart_id(String part_id)
  {
    this.part_id = part_id;
  }

  public void setPart_name(String part_name)
  {
    this.part_name = part_name;
  }

  public void setPostbody(String postbody)
  {
    this.postbody = postbody;
  }

  public void setResolution(String resolution)
  {
    this.resolution = resolution;
  }

  public void setSystem_version(String system_version)
  {
    this.system_version = system_version;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  /**
   * user_id is guarded too, so passing "" keeps the "-1" default rather than storing an empty
   * string.
   */
  public void setUser_id(String user_id)
  {
    if (!TextUtils.isEmpty(user_id))
      this.user_id = user_id;
  }

  /**
   * Prints all 22 fields in a fixed order that differs from declaration order, starting with the
   * client and device fields, with each value wrapped in single quotes.
   */
  public String toString()
  {
    return "ErrorModel{client_version='" + this.client_version + '\'' + ", app_market='" + this.app_market + '\'' + ", user_id='" + this.user_id + '\'' + ", device_id='" + this.device_id + '\'' + ", device_model='" + this.device_model + '\'' + ", log_time='" + this.log_time + '\'' + ", network='" + this.network + '\'' + ", resolution='" + this.resolution + '\'' + ", system_version='" + this.system_version + '\'' + ", book_id='" + this.book_id + '\'' + ", book_name='" + this.book_name + '\'' + ", part_id='" + this.part_id + '\'' + ", part_name='" + this.part_name + '\'' + ", page_id='" + this.page_id + '\'' + ", api_type='" + this.api_type + '\'' + ", error_type='" + this.error_type + '\'' + ", http_code='" + this.http_code + '\'' + ", business_type='" + this.business_type + '\'' + ", is_vipsource='" + this.is_vipsource + '\'' + ", url='" + this.url + '\'' + ", postbody='" + this.postbody + '\'' + ", error_return='" + this.error_return + '\'' + '}';
  }
}
