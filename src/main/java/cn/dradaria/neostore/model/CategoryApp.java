/*
 * Category-page app group holding a category's name, id, parent category and app list. It adds
 * nothing to the properties its apps inherit.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.data.CategoryBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryApp extends PagingModelGroupForAppInfo {

	private String categoryName;
	private int categoryId;
	/**
	 * Set and read only through the accessors; property generation here does not use it.
	 */
	private CategoryBean mParentCategoryBean;
	private List<AppInfo> mAppInfoList;

	public CategoryApp() {
	}

	@Override
	protected JSONObject generatePropertyInner() {
		return super.generatePropertyInner();
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public List<AppInfo> getAppInfoList() {
		return mAppInfoList;
	}

	/**
	 * False for both a null list and an empty list.
	 */
	public boolean hasApps() {
		return mAppInfoList != null && !mAppInfoList.isEmpty();
	}

	public void setAppInfoList(List<AppInfo> appInfoList) {
		// The list is shared with the paging base, so later page loads that clear or append to
		// mList change this list as well.
		mAppInfoList = appInfoList;
		setList(appInfoList);
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public CategoryBean getParentCategory() {
		return mParentCategoryBean;
	}

	public void setParentCategory(CategoryBean parentCategory) {
		mParentCategoryBean = parentCategory;
	}

	@Override
	public void loadData(int pageSize) {
		super.loadData(pageSize);
	}

	@Override
	protected JSONObject generateGroupHeritedProperty(JSONObject heritedProperty) throws JSONException {
		return heritedProperty;
	}

}
