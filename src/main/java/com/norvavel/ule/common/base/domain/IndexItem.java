/*
 * Holds one display entry read from a JSON object. Every string field defaults to empty, so
 * missing keys never leave the JSON-derived fields null. The JSON constructor gathers all keys
 * through getDataByJsn, copies that map into the fields, and seeds grouptitle from title. The key
 * string, split on underscores, carries a group name in its first two segments and a position
 * letter in its third. getGroupName, getPositon and the isHeader, isBody and isfooter checks read
 * it, and attribute3 acts as a second signal for header and footer.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexItem implements  Cloneable, Serializable {
	private static final long serialVersionUID = -5438746829377131456L;
	public String Id="";
	public String key="";
	public   String title="";
	public   String link="";
	public   String imgUrl="";
	public   String small_pic="";

	public   String priority="";
	public   String checkListingIds="";
	public   String checkStoreIds="";
	public   String checkPrice="";
	public   String sectionId="";
	public   String attribute1="";
	public   String attribute2="";
	public   String attribute3="";
	public   String attribute4="";
	public   String attribute5="";
	public String grouptitle;
	/**
	 * file, imageExist, imageName and localimgUrl are not filled by either constructor.
	 * localimgUrl starts at -1 and the others at their Java defaults.
	 */
	public int file=0;
	
	public boolean imageExist;
	
	public String imageName;
	
	public int localimgUrl=-1;
	
	/**
	 * 构造函数.
	 * 
	 * 
	 */
	public IndexItem() {

	}
	/**
	 * 构造函数.
	 * 
	 * @param jsn
	 *            JSONObject
	 * @exception JSONException
	 *                JSONException
	 */
	public IndexItem(JSONObject jsn) throws JSONException {
		// getDataByJsn returns a map with an entry for every name passed, so each get below yields
		// the value or an empty string, never null for a missing key.
		HashMap<String, String> data = getDataByJsn(jsn, "id", "key", "title",
				"link", "imgUrl", "small_pic", "priority",
				"checkListingIds", "checkStoreIds", "checkPrice", "sectionId",
				"sectionId", "attribute1", "attribute2", "attribute3",
				"attribute4", "attribute5");

		Id = data.get("id");
		key = data.get("key");
		title = data.get("title");
		link = data.get("link");
		imgUrl = data.get("imgUrl");
		small_pic = data.get("small_pic");
		
		priority =  data.get("priority");
		checkListingIds =  data.get("checkListingIds");
		checkStoreIds =  data.get("checkStoreIds");
		checkPrice =  data.get("checkPrice");
		sectionId =  data.get("sectionId");
		attribute1=  data.get("attribute1");
		attribute2 =  data.get("attribute2");
		attribute3 =  data.get("attribute3");
		attribute4 =  data.get("attribute4");
		attribute5 =  data.get("attribute5");
		// grouptitle starts equal to title and can be changed on its own afterwards.
		grouptitle=title;


	}
	
	

	/**
	 * Returns null only when no names are given. Otherwise each name maps to its string value, or
	 * to an empty string when getString throws, for example for a missing key, so one bad key does
	 * not stop the others.
	 */
	public HashMap<String, String> getDataByJsn(JSONObject jsn, String... str) {
		HashMap<String, String> data = null;
		if (str == null || str.length <= 0) {
			return data;
		}
		data = new HashMap<String, String>();
		for (int i = 0; i < str.length; i++) {
			String tagName = str[i];
			String tagValue = "";
			try {
				tagValue = jsn.getString(str[i]);
			} catch (JSONException e) {
			}
			data.put(tagName, tagValue);
		}
		return data;
	}
	
	
	/**
	 * clone 复制一个item.
	 *
	 * @return 复制的item 出现意外返回null
	 */
	public Object clone() {
		IndexItem o = null;
		try {
			o = (IndexItem) super.clone();
			o.Id = Id.substring(0);
			o.key = key.substring(0);
			o.title = title.substring(0);
			o.link = link.substring(0);
			o.imgUrl= imgUrl.substring(0);
			o.small_pic = small_pic.substring(0);
			o.priority= priority.substring(0);
			o.checkListingIds= checkListingIds.substring(0);
			o.checkStoreIds = checkStoreIds.substring(0);
			o.checkPrice = checkPrice.substring(0);
			o.sectionId = sectionId.substring(0);
			o.attribute1= attribute1.substring(0);
			o.attribute2 = attribute2.substring(0);
			o.attribute3= attribute3.substring(0);
			o.attribute4 = attribute4.substring(0);
			o.attribute5 = attribute5.substring(0);
			// grouptitle is the only field checked for null here, because it has no empty-string
			// default and the no-argument constructor leaves it null.
			o.grouptitle=grouptitle == null ? null : grouptitle.substring(0);

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}


	/**
	 * Works like clone, except that grouptitle is not reassigned, so the copy keeps the grouptitle
	 * reference that super.clone copied from the original.
	 */
	public Object clone2() {
		IndexItem o = null;
		try {
			o = (IndexItem) super.clone();
			o.Id = Id.substring(0);
			o.key = key.substring(0);
			o.title = title.substring(0);
			o.link = link.substring(0);
			o.imgUrl= imgUrl.substring(0);
			o.small_pic = small_pic.substring(0);
			o.priority= priority.substring(0);
			o.checkListingIds= checkListingIds.substring(0);
			o.checkStoreIds = checkStoreIds.substring(0);
			o.checkPrice = checkPrice.substring(0);
			o.sectionId = sectionId.substring(0);
			o.attribute1= attribute1.substring(0);
			o.attribute2 = attribute2.substring(0);
			o.attribute3= attribute3.substring(0);
			o.attribute4 = attribute4.substring(0);
			o.attribute5 = attribute5.substring(0);

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}




	/**
	 * For key "home_top_h" the split gives three parts and the result is "hometop". Keys with two
	 * or fewer parts, such as "home_top", give "". String.split drops trailing empty parts, so
	 * "home_top_" also gives "".
	 */
	public String getGroupName(){
		String[] keyp=key.split("_");
		if(keyp.length>2){
			return keyp[0]+keyp[1];
		}
		return "";
	}

	/**
	 * Same rule as getGroupName, applied to attribute1 instead of key.
	 */
	public String  getGroupNameFromAttribute1(){
		String[] keyp=attribute1.split("_");
		if(keyp.length>2){
			return keyp[0]+keyp[1];
		}
		return "";
	}

	/**
	 * Returns the third underscore segment of key, for example "h" for "home_top_h_2". It is empty
	 * when key has fewer than three parts.
	 */
	public String getPositon(){
		String[] keyp=key.split("_");
		if(keyp.length>2){
			return keyp[2];
		}
		return "";
	}

	/**
	 * True when the key position is "h" or attribute3 is "1", so either source can mark a header.
	 */
	public boolean isHeader(){
		return  getPositon().equals("h") || attribute3.equals("1");
	}

	/**
	 * Unlike header and footer, a body is recognized from the key position alone.
	 */
	public boolean isBody(){
		return  getPositon().equals("b");
	}

	/**
	 * True when the key position is "f" or attribute3 is "2".
	 */
	public boolean isfooter(){
		return  getPositon().equals("f") || attribute3.equals("2");
	}


}
