/*
 * Cloud-stored question record mapped to the class test, holding eight string fields read and
 * written through plain accessors. Questions sort by shijuanneitimubianhao read as an integer, and
 * toString prints every field with Chinese labels for logging.
 */
package com.peltatix.hongru.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("test")
public class ExamQuestion extends AVObject implements Comparable<ExamQuestion> {

	/**
	 * Compares by number, not as text: "3" against "12" gives 3 - 12 = -9, so 3 comes first, where
	 * string order would put "12" first. A null or non-numeric value on either side throws
	 * NumberFormatException, so every item in a list being sorted needs this value set.
	 */
	@Override
	public int compareTo(ExamQuestion another) {
		// 用来对题目进行升序
		return Integer.parseInt(shijuanneitimubianhao) - Integer.parseInt(another.shijuanneitimubianhao);
	}

	/**
	 * The accessors below read and write only these Java fields.
	 */
	String daankexuanxiang;
	String kemufenlei;
	String shijuanmingcheng;
	String shijuanneitimubianhao;
	String shuoming;
	String timu;
	String timuleixing;
	String zhengquedaan;

	public String getDaankexuanxiang() {
		return daankexuanxiang;
	}

	public String getKemufenlei() {
		return kemufenlei;
	}

	public String getShijuanmingcheng() {
		return shijuanmingcheng;
	}

	public String getShijuanneitimubianhao() {
		return shijuanneitimubianhao;
	}

	public String getShuoming() {
		return shuoming;
	}

	public String getTimu() {
		return timu;
	}

	public String getTimuleixing() {
		return timuleixing;
	}

	public String getZhengquedaan() {
		return zhengquedaan;
	}

	public void setDaankexuanxiang(String daankexuanxiang) {
		this.daankexuanxiang = daankexuanxiang;
	}

	public void setKemufenlei(String kemufenlei) {
		this.kemufenlei = kemufenlei;
	}

	public void setShijuanmingcheng(String shijuanmingcheng) {
		this.shijuanmingcheng = shijuanmingcheng;
	}

	public void setShijuanneitimubianhao(String shijuanneitimubianhao) {
		this.shijuanneitimubianhao = shijuanneitimubianhao;
	}

	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}

	public void setTimu(String timu) {
		this.timu = timu;
	}

	public void setTimuleixing(String timuleixing) {
		this.timuleixing = timuleixing;
	}

	public void setZhengquedaan(String zhengquedaan) {
		this.zhengquedaan = zhengquedaan;
	}

	@Override
	public String toString() {
		return "ExamQuestion:" + "{" + "说明='" + shuoming + '\'' + ", 答案可选项='" + daankexuanxiang + '\'' + ", 题目='" + timu + '\'' + ", 试卷内题目编号='" + shijuanneitimubianhao + '\'' + ", 正确答案='"
				+ zhengquedaan + '\'' + ", 科目分类='" + kemufenlei + '\'' + ", 题目类型='" + timuleixing + '\'' + ", 试卷名称='" + shijuanmingcheng + '\'' + '}';
	}
}
