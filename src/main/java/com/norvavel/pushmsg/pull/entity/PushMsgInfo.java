/*
 * Builds the getmsgpushinfov05 request, which describes the device and the last message version,
 * then parses the server's XML reply into message categories and messages. The constructor reads
 * screen size from the Context and the model and release from Build. toString and getCommentString
 * serialize those fields. read parses the reply through addRetValue into a nested map held in
 * retValue. addMsgType then walks the msgpush branch of that map, filling reqTime, viewTime and
 * pushMsgTypesList and appending each message to the shared TomPushMsgService.msgValues. The
 * parsed fields stay null or zero until read has run.
 */
package com.norvavel.pushmsg.pull.entity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.norvavel.pushmsg.pull.TomPushMsgService;
import com.norvavel.pushmsg.pull.utils.TomPushMsgLog;
import com.norvavel.pushmsg.pull.utils.TomPushMsgTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PushMsgInfo {
	/**
	 * Value of the st tag that means the server accepted the request; any other value clears
	 * isSucceed.
	 */
	private static final String STATE_SUCCESS = "0";
	/** 消息分类集合 */
	public List<PushMsgTypes> pushMsgTypesList;
	public String reqTime; // 多久请求一次
	public String viewTime; // 消息 显示时间
	public int pushMsgTypesSize; // 集合大小

	/**
	 * Starts true and is cleared only by read, when the first st tag holds something other than 0.
	 */
	public boolean isSucceed = true;

	/** 保存 xml 的值 */
	private HashMap<String, Object> retValue;

	private String reqMsgVsn; // 上次消息版本号
	public String uid;
	private String partnerid;
	private String qid;
	private String gid;
	private String mtype;
	private String msysvsn;
	/**
	 * The constructor always replaces this default with height_width, so M never reaches a
	 * request.
	 */
	private String mdpi = "M";

	/**
	 * 构造方法
	 * 
	 * @param activitys
	 * @param uid
	 * @param reqMsgVsn
	 * @param partnerid
	 * @param qid
	 * @param gid
	 */
	public PushMsgInfo(Context activitys, String uid, String reqMsgVsn,
			String partnerid, String qid, String gid) {
		this.reqMsgVsn = reqMsgVsn;
		this.uid = uid;

		WindowManager wm = (WindowManager) activitys
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int localHeightSize = display.getHeight();
		int localWidthSize = display.getWidth();
		this.partnerid = partnerid;
		this.qid = qid;
		this.gid = gid;

		// 如果字符串中包含 " ” “ ' 则替换为 空字符
		String strMtype = Build.MODEL.replaceAll("\"", "").replaceAll("”",
				"");
		strMtype = strMtype.replaceAll("“", "");
		strMtype = strMtype.replaceAll("'", "");
		// CDATA lets characters such as & or < in the model name sit inside the request XML; the
		// quote characters were already stripped above.
		mtype = "<![CDATA[" + strMtype + "]]>"; // 手机型号

		msysvsn = "Android" + Build.VERSION.RELEASE; // 手机版本
		// Pixel sizes from the default display; a screen 1920 high and 1080 wide gives 1920_1080.
		mdpi = "" + localHeightSize + "_" + localWidthSize;
	}

	@Override
	public String toString() {
		// Only mtype is wrapped in CDATA; every other value is concatenated raw. uid is sent here
		// but not in getCommentString.
		return "<xml><a>getmsgpushinfov05</a><cmd>getmsgpushinfov05</cmd>"
				+ "<uid>" + uid + "</uid>"
				+ "<partnerid>" + partnerid + "</partnerid>" + "<qid>" + qid
				+ "</qid>" + "<gid>" + gid + "</gid>" + "<msgvsn>" + reqMsgVsn
				+ "</msgvsn>" + "<mdpi>" + mdpi + "</mdpi>" + "<mtype>"
				+ mtype + "</mtype>" + "<msysvsn>" + msysvsn
				+ "</msysvsn></xml>";
	}

	/**
	 * 获取 参数字符串
	 * 
	 * @return
	 */
	public String getCommentString() {
		// The current time in milliseconds makes each call's string different, and mtype keeps its
		// CDATA wrapper inside this query string.
		return "partnerid=" + partnerid + "&qid=" + qid + "&gid=" + gid
				+ "&msgvsn=" + reqMsgVsn + "&mdpi=" + mdpi + "&mtype=" + mtype
				+ "&time=" + System.currentTimeMillis();

	}

	/**
	 * 解釋push的xml
	 * 
	 * @param is
	 * @throws Exception
	 */
	public void read(InputStream is, Context activitys) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止 DOCTYPE，防止外部实体注入
		try {
			// If the factory does not support this feature, the exception is logged and parsing
			// continues without it.
			dbf.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
			TomPushMsgLog.e(e.toString());
		}

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();

			// Collected before mapping but checked only after the msgpush branch is processed, so
			// messages are parsed even when the status reports failure.
			NodeList errs = root.getElementsByTagName("st");

			retValue = addRetValue(root);

			try {
				// A root with no child nodes leaves retValue null, and a msgpush branch without ac
				// or reqtime fails in addMsgType. Both raise a NullPointerException that is logged
				// here, keeping whatever fields were set so far.
				if (retValue.containsKey("msgpush")) {
					// 解释 push 消息
					addMsgType("msgpush");
				}
			} catch (NullPointerException e) {
				TomPushMsgLog.e("no request tag.. " + e.toString());
			}

			if (errs.getLength() > 0) {
				// Reads the text of the first st element only; for example, <st>1</st> sets
				// isSucceed to false.
				if (!STATE_SUCCESS.equals(errs.item(0).getChildNodes().item(0)
						.getNodeValue())) {
					isSucceed = false;
				}
			}
		} catch (ParserConfigurationException e) {
			// Parser and I/O failures are logged, not rethrown, so read returns normally with
			// isSucceed left unchanged.
			TomPushMsgLog.e(e.toString());
		} catch (SAXException e) {
			TomPushMsgLog.e(e.toString());
		} catch (IOException e) {
			TomPushMsgLog.e(e.toString());
		}

	}

	/** 将xml中的节点 解析成 MAP 形式 */
	private HashMap<String, Object> addRetValue(Element node) {
		if (node == null) {
			return null;
		}
		// Maps each child element's tag either to its text, when the element's only child is a
		// text node, or to a recursively built map. Elements with no children are skipped, and a
		// node with no child nodes returns null.
		NodeList rets = node.getChildNodes();
		HashMap<String, Object> ret = null;
		if (rets.getLength() > 0) {
			ret = new HashMap<String, Object>();
			Element e;
			for (int i = 0; i < rets.getLength(); i++) {
				e = (Element) rets.item(i);
				if (e.getChildNodes().getLength() > 0) {
					if ((e.getChildNodes().getLength() == 1)
							&& (e.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE)) {
						ret.put(e.getNodeName(), e.getChildNodes().item(0)
								.getNodeValue());
					} else {
						// A repeated tag with nested content gets its child index appended, so a
						// second msgtype at position 3 is stored as msgtype3; this is why
						// addMsgType matches keys by prefix. Repeated text-only tags overwrite one
						// another.
						if (ret.containsKey(e.getTagName())) {
							ret.put(e.getTagName() + i, addRetValue(e));
						} else {
							ret.put(e.getTagName(), addRetValue(e));
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 解釋 root 节点下的消息分类
	 */
	private void addMsgType(String root) {
		HashMap<String, Object> msgTypesMap = null;
		// read has already checked that root is a key. HashMap iteration below yields categories
		// and messages in no fixed order.
		msgTypesMap = (HashMap<String, Object>) retValue.get(root);
		pushMsgTypesSize = TomPushMsgTools
				.toInt(msgTypesMap.get("ac").toString(), 0);
		reqTime = msgTypesMap.get("reqtime").toString();
		// viewtime is optional and defaults to 60000, while ac and reqtime must be present.
		viewTime = TomPushMsgTools.toStr(msgTypesMap.get("viewtime"), "60000");
		// When ac yields 0 or less, pushMsgTypesList is left null rather than empty.
		if (pushMsgTypesSize > 0) {
			pushMsgTypesList = new ArrayList<PushMsgTypes>();
			for (Map.Entry<String, Object> children : msgTypesMap.entrySet()) {
				// 获取到 msgtype 标签中的值
				if (children.getKey().startsWith("msgtype")) {
					// Each matching entry must be a map, meaning the msgtype element has nested
					// tags.
					HashMap<String, Object> mMsgTypes = (HashMap<String, Object>) children
							.getValue();
					// 创建 对象 PushMsgTypes
					PushMsgTypes pushMsgTypes = new PushMsgTypes();
					pushMsgTypes.pushMsgTypesSize = TomPushMsgTools.toInt(
							mMsgTypes.get("ac").toString(), 0);
					pushMsgTypes.pushMsgTypesName = mMsgTypes.get("tname")
							.toString();

					// type and msgvsn belong to the category but are copied onto every message
					// inside it.
					int msgType = TomPushMsgTools.toInt(mMsgTypes.get("type")
							.toString(), 0);
					String pushMsgVsn = TomPushMsgTools.toStr(
							mMsgTypes.get("msgvsn"), "");

					if (pushMsgTypes.pushMsgTypesSize > 0) {
						pushMsgTypes.pushMsgValueList = new ArrayList<PushMsgValue>();

						for (Map.Entry<String, Object> mChild : mMsgTypes
								.entrySet()) {
							// 判断 不是 msgvsn 和不是以 ac
							// 开头. 这里始终是以 msg 开头
							if ((mChild.getKey().startsWith("msg"))
									&& !(mChild.getKey().endsWith("vsn"))) {
								// Keys such as msg or msg5 pass the prefix test, and msgvsn is
								// excluded by its vsn suffix.
								HashMap<String, Object> msgValues = (HashMap<String, Object>) mChild
										.getValue();
								// 创建 对象包 PushMsgValue
								PushMsgValue pushMsgValue = new PushMsgValue();
								pushMsgValue.msgType = msgType;
								pushMsgValue.pushMsgVsn = pushMsgVsn;
								pushMsgValue.pushMsgID = TomPushMsgTools
										.toInt(msgValues.get("id").toString(), 0);
								pushMsgValue.pushMsgContent = TomPushMsgTools
										.toStr(msgValues.get("msginfo"), "");
								pushMsgValue.pushMsgTitle = TomPushMsgTools
										.toStr(msgValues.get("msgtitle"), "");
								pushMsgValue.pushMsgUrl = TomPushMsgTools.toStr(
										msgValues.get("msgurl"), "");
								pushMsgValue.pushMsgisFp = TomPushMsgTools.toStr(
										msgValues.get("isfp"), "");
								pushMsgValue.pushMsgpTime = TomPushMsgTools.toStr(
										msgValues.get("ptime"), "");
								// 如果没有stime字段，则取ptime
								String strSTime = "";
								try {
									strSTime = TomPushMsgTools.toStr(
											msgValues.get("stime"), "");
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The start time falls back to ptime when stime is absent or
								// empty, and stays empty if both are missing.
								if (TextUtils.isEmpty(strSTime)) {
									try {
										strSTime = TomPushMsgTools.toStr(
												msgValues.get("ptime"), "");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								pushMsgValue.pushMsgShowViewTime = strSTime;
								pushMsgValue.pushMsgeTime = TomPushMsgTools
										.toStr(msgValues.get("etime"), "");
								pushMsgValue.pushMsgeAction = TomPushMsgTools
										.toStr(msgValues.get("action"), "");
								// The default 0_ splits to one element because split drops
								// trailing empty strings, so the page type and info keep their
								// defaults.
								pushMsgValue.pushMsgePage = TomPushMsgTools
										.toStr(msgValues.get("pageid"), "0_");
								// 实现切割
								String[] m = pushMsgValue.pushMsgePage
										.split("_");
								if (m != null && m.length >= 2) {
									// A non-numeric prefix throws a NumberFormatException, which
									// nothing in read catches.
									pushMsgValue.pushMsgePageType = Integer
											.valueOf(m[0]);
									// For pageid 1_com.example.Detail?id=7 the type is 1, the info
									// is com.example.Detail and the param is id=7. For 2_abc the
									// type is 2 and the info is abc. Only the piece after the
									// first underscore is used, so 1_a_b gives info a.
									if (pushMsgValue.pushMsgePageType == 1) {
										String[] m1 = m[1].split("\\?");
										if (m1 != null && m1.length >= 2) {
											pushMsgValue.pushMsgePageInfo = m1[0];
											pushMsgValue.pushMsgePageInfoParam = m1[1];
										} else if (m1 != null && m1.length == 1) {
											pushMsgValue.pushMsgePageInfo = m1[0];
										}
									} else {
										pushMsgValue.pushMsgePageInfo = m[1];
									}
								}

								// 添加到容器 pushMsgValueList 中
								pushMsgTypes.pushMsgValueList.add(pushMsgValue);
								// Each message also goes into the service-wide static collection,
								// which this parse never clears.
								TomPushMsgService.msgValues.add(pushMsgValue);
							}
						}
					}
					// 添加到容器 pushMsgTypesList 中
					pushMsgTypesList.add(pushMsgTypes);
				}
			}
		}
	}
}
