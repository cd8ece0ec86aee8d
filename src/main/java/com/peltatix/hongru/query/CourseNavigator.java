/*
 * Drives a drill-down course menu: each chosen level is pushed onto a stack of path segments, and
 * load() refills the shared items list for the new top. Fixed menus are filled at once from
 * "::"-separated strings. Other levels start a cloud query whose callback, such as ExamCallback or
 * MediaFileCallback, later appends results to items and notifies adapter. start() must run before
 * load() because it supplies the activity, dialog, list and adapter, and one shared instance keeps
 * the stack between screens.
 */
package com.peltatix.hongru.query;

import android.app.Activity;
import android.util.Log;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.adapter.ListShowAdapter;
import com.peltatix.hongru.bean.Exam;
import com.peltatix.hongru.bean.Major;
import com.peltatix.hongru.bean.MediaFile;
import com.peltatix.hongru.bean.PublicMajor;
import com.peltatix.hongru.bean.SimpleList;
import com.peltatix.hongru.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CourseNavigator
{
	List items;
	ListShowAdapter adapter;
	LoadListener listener;
	LoadingDialog loadingDialog;
	Activity activity;
	/**
	 * Path segments with the first chosen level at the bottom; getCurrentPath joins them from
	 * bottom to top.
	 */
	private Stack<String> stack; 
	
	private static CourseNavigator instance;
	private CourseNavigator() {}
	
	public static CourseNavigator getInstance()
	{
		if (instance == null)
		{
			instance = new CourseNavigator();
			instance.stack = new Stack<String>();
		}
		return instance;
	}
	
	/**
	 * Empty pieces are dropped, so "a::::b" gives two entries.
	 */
	final List<SimpleList> parseCourses(final String message)
	{
		String[] array = message.split("::");
		List<SimpleList> list = new ArrayList<SimpleList>();
		for (String str : array)
		{
			if (!str.isEmpty())
				list.add(new SimpleList(str));
		}
		return list;
	}
	/**
	 * 我的自考/我的力量/公共课/专业课/在线题库/音频教学/视频教学/精讲班
	 */
	private void refreshList()
	{
		// The first chain tests the top segment or the joined path; before each query items is
		// cleared so the callback fills an empty list.
		if (instance.stack.peek().equals("我的自考"))
		{
			items.clear();
			items.addAll(parseCourses("公共课::专业课"));
			adapter.notifyDataSetChanged();
		} 
		else if (instance.stack.peek().equals("我的力量"))
		{
			final AVQuery<MediaFile> query = new AVQuery<MediaFile>("_File");
			query.whereStartsWith("name", "我的力量");
			items.clear();
			query.findInBackground(new MediaFileCallback(this));
		}
		else if (instance.stack.peek().equals("公共课"))
		{
			final AVQuery<PublicMajor> query = new AVQuery<PublicMajor>("publicMajor");
			query.whereEqualTo("majorName", "教育管理");
			items.clear();
			query.findInBackground(new PublicMajorCallback(this));
		}
		else if (instance.stack.peek().equals("专业课"))
		{
			final AVQuery<Major> query = new AVQuery<Major>("major");
			// If there is no current user or no majorWill value, the exception reaches load's
			// catch before items is cleared and no query is sent.
			query.whereEqualTo("majorName", AVUser.getCurrentUser().get("majorWill").toString());
			items.clear();
			query.findInBackground(new MajorCallback(this));
		}
		else if (getCurrentPath().startsWith("在线题库") )
		{
			final AVQuery<Exam> query = new AVQuery<Exam>("Exam");
			items.clear();
			query.order("examName");
			Log.e("------", "examname    " + stack.peek());
			// Filters exams whose specialtyName starts with the top segment, sorted by examName.
			query.whereStartsWith("specialtyName", stack.peek());
			query.findInBackground(new ExamCallback(this));
		}
		else if (getCurrentPath().startsWith("视频教学") || getCurrentPath().startsWith("音频教学"))
		{
		    items.clear();
			// search returns -1 when 专业课 is not on the stack, so only those paths get the third
			// option.
			if (stack.search("专业课") < 0)
				items.addAll(parseCourses("精讲班::冲刺班::真题解析班"));
			else 
				items.addAll(parseCourses("精讲班::冲刺班"));
			adapter.notifyDataSetChanged();
		}
		
		// Runs after the first chain whatever it matched, and reads the second segment when there
		// is one.
		if (stack.size() > 1 && stack.get(1).equals("我的证书"))
		{
			if (stack.size() == 2)
			{
				items.clear();
				items.addAll(parseCourses("英语四级::会计从业资格证::教师从业资格证"));
				adapter.notifyDataSetChanged();
			} 
			else if (stack.peek().equals("会计从业资格证"))
			{
				items.clear();
				items.addAll(parseCourses("财经法规与职业道德::初级会计电算化::会计基础"));
				adapter.notifyDataSetChanged();
			} 
			else if (stack.peek().equals("教师从业资格证"))
			{
				items.clear();
				items.addAll(parseCourses("小学级别::中学级别"));
				adapter.notifyDataSetChanged();
			} 
			else if (stack.peek().equals("英语四级"))
			{
				items.clear();
			    items.addAll(parseCourses("听力精讲班::听力冲刺班::深度阅读精品班::阅读理解冲刺班::翻译冲刺班::写作精品班::写作冲刺班::作文大全精华班::语法词法精讲班"));
				adapter.notifyDataSetChanged();
			} 
			else if (stack.size() == 4)
			{
				items.clear();
				if (stack.get(2).equals("会计从业资格证"))
					items.addAll(parseCourses("精讲班::冲刺班::模考试题班::习题解析班::应试技巧班"));
				else 
					items.addAll(parseCourses("精讲班::强化点题班::真题解析班"));
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	public CourseNavigator start(Activity activity, String path, 
			List items, ListShowAdapter adapter)
	{
		this.activity = activity;
		this.loadingDialog = new LoadingDialog(this.activity);
		this.loadingDialog.setMessage("正在加载数据...");
		this.items = items;
		this.adapter = adapter;
		instance.stack.push(path);
		return instance;
	}
	
	public CourseNavigator push(final String path)
	{
		instance.stack.push(path);
		return instance;
	}
	
	/**
	 * The dialog is dismissed in finally as soon as refreshList returns, and any exception from it
	 * is printed rather than thrown.
	 */
	public void load(LoadListener listener)
	{
		this.listener = listener;
		try {
			loadingDialog.show();
			refreshList();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Only the static instance is replaced; later getInstance() calls get an empty stack, while
	 * this object keeps its own fields.
	 */
	public void reset()
	{
		instance = new CourseNavigator();
		instance.stack = new Stack<String>();
	}
	
	public CourseNavigator pop()
	{
		instance.stack.pop();
		return instance;
	}
	
	/**
	 * No separator is added: "在线题库" then "语文" gives "在线题库语文".
	 */
	public String getCurrentPath()
	{
		String path = "";
		for (String item : instance.stack)
			path += item;
		return path;
	}

	/**
	 * Passing null replaces any listener stored by an earlier load.
	 */
	public void refresh() {
		load(null);
	}

	public int getDepth()
	{
		return stack.size();
	}
	
	/**
	 * Returns the live stack, so a caller's changes affect navigation.
	 */
	public Stack<String> getStack()
	{
		return stack;
	}
}
