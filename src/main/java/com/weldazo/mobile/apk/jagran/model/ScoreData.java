/*
 * Mutable bean for one live score. A boolean flag says whether the match is live, and nine strings
 * hold its type, status and result plus first_ and second_ values for team, player and inning.
 * Setters store values as given without checks. islive defaults to false and each string to null
 * until set.
 */
package com.weldazo.mobile.apk.jagran.model;

/**
 * One live score, as XMLParser.parseliveScore reads it. Missing values read "nodata".
 */
public class ScoreData {

	/**
	 * The getter is isIslive, following the bean "is" prefix applied to a field already named
	 * islive.
	 */
	private boolean islive;
	private String matchtype;
	private String match_status;
	private String match_result;
	/**
	 * The first_ and second_ fields pair up by prefix and are set independently, so one half can
	 * be set while the other stays null.
	 */
	private String first_team;
	private String second_team;
	private String first_player;
	private String second_player;
	private String first_inning;
	private String second_inning;

	public boolean isIslive() {
		return islive;
	}

	public void setIslive(boolean islive) {
		this.islive = islive;
	}

	public String getMatchtype() {
		return matchtype;
	}

	public void setMatchtype(String matchtype) {
		this.matchtype = matchtype;
	}

	public String getMatch_status() {
		return match_status;
	}

	public void setMatch_status(String match_status) {
		this.match_status = match_status;
	}

	public String getMatch_result() {
		return match_result;
	}

	public void setMatch_result(String match_result) {
		this.match_result = match_result;
	}

	public String getFirst_team() {
		return first_team;
	}

	public void setFirst_team(String first_team) {
		this.first_team = first_team;
	}

	public String getSecond_team() {
		return second_team;
	}

	public void setSecond_team(String second_team) {
		this.second_team = second_team;
	}

	public String getFirst_player() {
		return first_player;
	}

	public void setFirst_player(String first_player) {
		this.first_player = first_player;
	}

	public String getSecond_player() {
		return second_player;
	}

	public void setSecond_player(String second_player) {
		this.second_player = second_player;
	}

	public String getFirst_inning() {
		return first_inning;
	}

	public void setFirst_inning(String first_inning) {
		this.first_inning = first_inning;
	}

	public String getSecond_inning() {
		return second_inning;
	}

	public void setSecond_inning(String second_inning) {
		this.second_inning = second_inning;
	}
}
