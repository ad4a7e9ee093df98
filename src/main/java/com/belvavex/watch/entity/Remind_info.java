/*
 * Holds one reminder: its id, time, type, image, repeat rule and on/off state, plus a drug name,
 * color, quantity and unit. Every field is a String with a plain getter and setter. Implementing
 * AutoType makes the class Serializable.
 */
package com.belvavex.watch.entity;

public class Remind_info implements AutoType{
	//提醒定时栏目
	private String remindId;//提醒id
	private String remindTime;//提醒时间
	private String remindType;//提醒类型
	private String remindTypeId;//提醒类型id
	private String remindTypeImage;//提醒图片
	private String remindRepeat;//提醒重复
	/**
	 * The on/off state is kept as a string; nothing here restricts its values.
	 */
	private String onOff;
	private String DrugName;//药品名称
	private String DrugColor;//药品颜色
	private String DrugColorId;//颜色
	/**
	 * The quantity is text; no numeric check or conversion is done here.
	 */
	private String DrugNumber;//药品数量
	private String DrugUnit;//单位
	/**
	 * The unit id sits beside DrugUnit, as DrugColorId does beside DrugColor; the class does not
	 * keep these pairs consistent.
	 */
	private String DrugUnitId;
	public String getOnOff() {
		return onOff;
	}
	public void setOnOff(String onOff) {
		this.onOff = onOff;
	}
	public String getRemindType() {
		return remindType;
	}
	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}
	public String getRemindTypeId() {
		return remindTypeId;
	}
	public void setRemindTypeId(String remindTypeId) {
		this.remindTypeId = remindTypeId;
	}
	public String getRemindTypeImage() {
		return remindTypeImage;
	}
	public void setRemindTypeImage(String remindTypeImage) {
		this.remindTypeImage = remindTypeImage;
	}
	public String getRemindRepeat() {
		return remindRepeat;
	}
	public void setRemindRepeat(String remindRepeat) {
		this.remindRepeat = remindRepeat;
	}
	public String getDrugName() {
		return DrugName;
	}
	/**
	 * The parameter name differs from the capitalized field only in case, so the assignment needs
	 * no this.
	 */
	public void setDrugName(String drugName) {
		DrugName = drugName;
	}
	public String getDrugColor() {
		return DrugColor;
	}
	public void setDrugColor(String drugColor) {
		DrugColor = drugColor;
	}
	public String getDrugColorId() {
		return DrugColorId;
	}
	public void setDrugColorId(String drugColorId) {
		DrugColorId = drugColorId;
	}
	public String getDrugNumber() {
		return DrugNumber;
	}
	public void setDrugNumber(String drugNumber) {
		DrugNumber = drugNumber;
	}
	public String getDrugUnit() {
		return DrugUnit;
	}
	public void setDrugUnit(String drugUnit) {
		DrugUnit = drugUnit;
	}
	public String getDrugUnitId() {
		return DrugUnitId;
	}
	public void setDrugUnitId(String drugUnitId) {
		DrugUnitId = drugUnitId;
	}
	public String getRemindId() {
		return remindId;
	}
	public void setRemindId(String remindId) {
		this.remindId = remindId;
	}
	public String getRemindTime() {
		return remindTime;
	}
	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}
	

}
