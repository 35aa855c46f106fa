// Stand-in for the 91 SDK (no registry serves it): see README.
package com.nd.commplatform.gc.widget;

import android.content.Context;

public class NdToolBar {
	public static NdToolBar create(Context ctx, int place) {
		System.out.println("NdToolBar.create place=" + place);
		return new NdToolBar();
	}

	public void show() {
		System.out.println("NdToolBar.show");
	}

	public void recycle() {
		System.out.println("NdToolBar.recycle");
	}
}
