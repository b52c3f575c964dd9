/*
 * AppInfo paging group that also carries a name and a double score; neither field affects paging
 * or the generated properties.
 */
package cn.dradaria.neostore.model;

public class RelatedWord extends PagingModelGroupForAppInfo {

	private double mScore;

	private String mName;

	public String getName() {
		return mName;
	}

	public double getScore() {
		return mScore;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setScore(double score) {
		this.mScore = score;
	}

}
