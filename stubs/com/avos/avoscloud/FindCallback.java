// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: called on the main looper with the rows found.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
	public abstract void done(List<T> list, AVException e);
}
