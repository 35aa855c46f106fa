// Stand-in for the 91 SDK (no registry serves it): see README.
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int ndFlag);
}
