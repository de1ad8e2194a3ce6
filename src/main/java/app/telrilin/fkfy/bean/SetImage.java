/*
 * Plain holder for one level's name and code, the row type DBManager returns.
 */
package app.telrilin.fkfy.bean;

/**
 * One level row of table "common": name is its eid, code its rating (0 locked, 2 open).
 */
public class SetImage {

	private String name;
	/**
	 * Stays 0 until set.
	 */
	private int code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
