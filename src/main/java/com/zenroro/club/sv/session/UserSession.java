/*
 * Holds the user's profile and login state in one process-wide object that getInstance creates on
 * first use. Callers read and write fields through plain accessors with no validation, and reset
 * clears the profile fields.
 */
package com.zenroro.club.sv.session;

public class UserSession {
	private static UserSession instance;
	private int age;
	private String nickname;
	private String avatarUrl;
	private String signature;
	private String city;
	private String nicknameValue;
	private int coins;
	private int sex;
	private String token;
	private boolean loggedIn;
	private String phone;

	private UserSession() {
	}

	/**
	 * Double-checked creation: the outer null test skips the lock once the object exists, and the
	 * inner test under the class lock stops two threads that both saw null from building two
	 * instances.
	 */
	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				if (instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}

	/**
	 * Clears age, city, nickname, signature, nickname value, coins and the login flag, but leaves
	 * token, phone, avatar URL and sex unchanged.
	 */
	public void reset() {
		setAge(0);
		setCity("");
		setNickname("");
		setReservedValue(0);
		setSignature("");
		setNicknameValue("");
		setLoggedIn(false);
		setCoins(0);
	}

	public String getPhone() {
		return phone;
	}

	public int getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public String getCity() {
		return city;
	}

	public int getCoins() {
		return coins;
	}

	public String getSignature() {
		return signature;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getNicknameValue() {
		return nicknameValue;
	}

	public int getAge() {
		return age;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Stored as given; reset does not clear it.
	 */
	public void setToken(String token) {
		this.token = token;
	}


	public void setCity(String city) {
		this.city = city;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	// Does nothing.
	public void setReservedLevel(int value) {

	}

	// Does nothing.
	public void setReservedValue(int value) {

	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setNicknameValue(String nicknameValue) {
		this.nicknameValue = nicknameValue;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	

	public void setAge(int age) {
		this.age = age;
	}

}
