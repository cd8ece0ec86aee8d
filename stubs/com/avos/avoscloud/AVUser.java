// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: a row of _User; the password stays in the
// cloud's row and never comes back in a user read from it.
package com.avos.avoscloud;

import java.util.Map;

public class AVUser extends AVObject {
	static AVUser current;
	String password;

	public AVUser() {
		super("_User");
	}

	public static AVUser getCurrentUser() {
		return current;
	}

	public static void logOut() {
		current = null;
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		put("email", email);
	}

	public String getEmail() {
		return getString("email");
	}

	public void setMobilePhoneNumber(String phone) {
		put("mobilePhoneNumber", phone);
	}

	public String getMobilePhoneNumber() {
		return getString("mobilePhoneNumber");
	}

	@Override
	AVException save() {
		for (Map<String, Object> row : AVOSCloud.rows("_User")) {
			if (row.get("objectId").equals(getObjectId()))
				continue;
			if (taken(row, "username"))
				return new AVException(202, "Username has already been taken.");
			if (taken(row, "email"))
				return new AVException(203, "The email has already been taken.");
			if (taken(row, "mobilePhoneNumber"))
				return new AVException(214, "Mobile phone number has already been taken.");
		}
		super.save();
		if (password != null)
			AVOSCloud.first("_User", "objectId", getObjectId()).put("password", password);
		password = null;
		return null;
	}

	boolean taken(Map<String, Object> row, String key) {
		return get(key) != null && get(key).equals(row.get(key));
	}

	public void signUpInBackground(final SignUpCallback callback) {
		final AVException e = save();
		if (e == null)
			current = this;
		AVOSCloud.post(() -> callback.done(e));
	}

	public static void loginByMobilePhoneNumberInBackground(String phone, String password, final LogInCallback<AVUser> callback) {
		Map<String, Object> row = AVOSCloud.first("_User", "mobilePhoneNumber", phone);
		final AVException e = row == null ? new AVException(211, "Could not find user.")
				: !password.equals(row.get("password")) ? new AVException(210, "The username and password mismatch.") : null;
		final AVUser user = e == null ? (AVUser) from("_User", row) : null;
		if (user != null)
			current = user;
		AVOSCloud.post(() -> callback.done(user, e));
	}

	public static void requestPasswordResetInBackground(String email, final RequestPasswordResetCallback callback) {
		// Only checks that some row has this email; no reset mail is sent, unlike the real
		// service.
		final AVException e = AVOSCloud.first("_User", "email", email) == null ? new AVException(205, "No user found with email.") : null;
		AVOSCloud.post(() -> callback.done(e));
	}

	public void updatePasswordInBackground(String oldPassword, String newPassword, final UpdatePasswordCallback callback) {
		Map<String, Object> row = AVOSCloud.first("_User", "objectId", getObjectId());
		final AVException e = row == null || !oldPassword.equals(row.get("password")) ? new AVException(210, "The username and password mismatch.") : null;
		if (e == null)
			row.put("password", newPassword);
		AVOSCloud.post(() -> callback.done(e));
	}
}
