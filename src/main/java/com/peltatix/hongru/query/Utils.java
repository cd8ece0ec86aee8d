/*
 * Holds static helpers shared across the app: login fields kept between screens, readable messages
 * for cloud error codes, dp-to-pixel conversion and regex checks for phone numbers and email
 * addresses.
 */
package com.peltatix.hongru.query;

import android.content.Context;

import com.avos.avoscloud.AVException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Shared mutable state; any screen may read or overwrite these values.
	 */
	public static String savedPhone = "";
	public static String savedPassword = "";
	public static String savedName = "";
	
	public static String getErrorMessage(AVException exception) {
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(202, "用户名已经被注册");
		map.put(203, "电子邮箱已经被注册");
		map.put(205, "邮箱错误，没有该用户");
		map.put(211, "用户不存在，请重新输入");
		map.put(214, "手机号已经被注册");
		map.put(100, "服务器故障");
		map.put(101, "查询的对象不存在");
		map.put(210, "密码错误");
		map.put(107, "数据解析失败,有网么？");
		// Unknown codes fall back to the exception text and code, for example "timeout : 999".
		String value = map.get(exception.getCode());
		if (value == null || value.isEmpty())
			value = exception.getMessage() + " : " + exception.getCode();
		return value;
	}
	
	/** * 将dp转换为px 
	 * @param context 上下文对象
	 * @param dp dp值
	 * @return 像素
	 */  
	public static int dpToPx(Context context, float dp) {  
	    float density = context.getResources().getDisplayMetrics().density;  
	    // Adding 0.5 before the cast rounds to nearest: density 2.0 times 10.3 dp is 20.6, plus
	    // 0.5 is 21.1, cast to 21.
	    return (int) (density * dp + 0.5f);  
	}
	
	/**
	 * savedName is not cleared here.
	 */
	public static void clearState() {
		savedPhone = "";
		savedPassword = "";
	}
	
	public static boolean isValidPhone(String phone)
	{
		// Matches exactly eleven digits: a three-digit prefix from the listed ranges followed by
		// eight digits.
		String expr = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0-9])|17[0,6,7,8])\\d{8}$";
        return matchesPattern(expr, phone);
	}
	
	public static boolean matchesPattern(String expr, String target)
	{
		// matches() requires the whole target to fit the pattern, and the pattern is compiled
		// again on every call.
		Pattern pt = Pattern.compile(expr);
        Matcher mc = pt.matcher(target);
        if (mc.matches())
        	return true;
        else 
        	return false;
	}
	
	public static boolean isValidEmail(String email)
	{
        String expr = "^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+.){1,63}[a-z0-9]+$";
		return matchesPattern(expr, email);
	}
}
