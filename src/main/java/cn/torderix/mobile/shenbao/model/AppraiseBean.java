/*
 * One appraisal, filled either by parsing JSON through the @Key names or by hand through its
 * setters. The overall score and the three sub-scores are all text, so any numeric check or
 * conversion happens in the caller.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * A submitted appraisal.
 */
public class AppraiseBean implements ABaseBean {

	/**
	 * This is a primitive long, so a missing key leaves 0 rather than null.
	 */
	@Key("time")
	private long time;
	/**
	 * Scores are numbers as text on a 0-10 scale.
	 */
	@Key("evaluate")
	private String evaluate;
	/**
	 * The three sub-scores are strings like evaluate and default to null when absent.
	 */
	@Key("evaluateOne")
	private String evaluateOne;
	@Key("evaluateTwo")
	private String evaluateTwo;
	@Key("evaluateThree")
	private String evaluateThree;
	/**
	 * Free text with no length check here.
	 */
	@Key("contents")
	private String contents;

	public AppraiseBean() {
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public String getEvaluateOne() {
		return evaluateOne;
	}

	public void setEvaluateOne(String evaluateOne) {
		this.evaluateOne = evaluateOne;
	}

	public String getEvaluateTwo() {
		return evaluateTwo;
	}

	public void setEvaluateTwo(String evaluateTwo) {
		this.evaluateTwo = evaluateTwo;
	}

	public String getEvaluateThree() {
		return evaluateThree;
	}

	public void setEvaluateThree(String evaluateThree) {
		this.evaluateThree = evaluateThree;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

}
