package com.norvavel.ule.sharesdk;

import android.content.Context;

/**
 * 按名字取应用资源ID(分享模块不依赖应用的R类)
 */
public class ShareSdkResource {

	/**
	 * @param type 资源类型: drawable, layout, id ...
	 * @param name 资源名
	 * @return 资源ID, 不存在时为0
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
