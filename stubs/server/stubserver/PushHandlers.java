package stubserver;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The pull-push server (TomPushMsgService.PUSHMSGURL, reached through the run's proxy setting): it reads the request
 * XML and answers, in compact XML, the notices (type 2) of the request's partner and the private messages (type 3)
 * of its uid that are newer than the versions the request says the device has seen.
 */
class PushHandlers {

	/** How long the device waits before it asks again (ms). */
	static final String REQTIME = "3600000";
	static final String[] MSG_FIELDS = { "id", "msgtitle", "msginfo", "msgurl", "ptime", "stime", "etime", "action",
			"pageid" };

	static void register(StubServer s) throws Exception {
		JSONArray msgs = new JSONArray(StubServer.data("pushmsg.json"));
		for (int i = 0; i < msgs.length(); i++)
			s.table("pushmsg").add(Handlers.toMap(msgs.getJSONObject(i)));

		s.on("/cogame/v04/op.jsp", f -> {
			Element req = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(f.get(StubServer.BODY)))).getDocumentElement();
			Map<String, String> row = new HashMap<>();
			for (String k : new String[] { "uid", "partnerid", "msgvsn" })
				row.put(k, req.getElementsByTagName(k).item(0).getTextContent());
			s.table("pushreq").add(row);
			// msgvsn: 1,<versionCode>_<versionName>[|2,<notice version>][|3,<private version>]
			Map<String, Integer> seen = new HashMap<>();
			for (String part : row.get("msgvsn").split("\\|")) {
				String[] tv = part.split(",", 2);
				if (!tv[0].equals("1"))
					seen.put(tv[0], Integer.parseInt(tv[1]));
			}
			StringBuilder types = new StringBuilder();
			int ac = 0;
			for (String type : new String[] { "2", "3" }) {
				StringBuilder list = new StringBuilder();
				int n = 0, vsn = seen.getOrDefault(type, 0);
				for (Map<String, String> m : s.table("pushmsg")) {
					if (!m.get("type").equals(type) || !m.get("partnerid").equals(row.get("partnerid"))
							|| type.equals("3") && !row.get("uid").equals(m.get("uid"))
							|| Integer.parseInt(m.get("msgvsn")) <= seen.getOrDefault(type, 0))
						continue;
					vsn = Math.max(vsn, Integer.parseInt(m.get("msgvsn")));
					n++;
					list.append("<msg>");
					for (String k : MSG_FIELDS)
						if (m.get(k) != null && !m.get(k).isEmpty())
							list.append('<').append(k).append('>').append(escape(m.get(k))).append("</").append(k).append('>');
					list.append("</msg>");
				}
				if (n > 0) {
					ac++;
					types.append("<msgtype><ac>").append(n).append("</ac><tname>").append(type.equals("2") ? "公告" : "私信")
							.append("</tname><type>").append(type).append("</type><msgvsn>").append(vsn).append("</msgvsn>")
							.append(list).append("</msgtype>");
				}
			}
			String xml = "<root><st>0</st><msgpush><ac>" + ac + "</ac><reqtime>" + REQTIME + "</reqtime>" + types
					+ "</msgpush></root>";
			return new JSONObject().put(StubServer.RAW_REPLY, xml);
		});
	}

	static String escape(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
