/*
 * Mutable per-player state for a round: score, current bet, rounds taken part in, and the passed,
 * ready, active, dealer, folded and all-in flags. Fields are public and can be set directly as
 * well as through the few setters. folded has no getter, so it is read through the field.
 */
package app.game;

public class PlayerStatus {
	
	/**
	 * Toplam puanı.
	 **/
	public int score;
	
	/**
	 * Turdaki aktif bahis.
	 **/
	public int bet;
	
	/**
	 * Katilim sagladigi tur sayisi.
	 **/
	public int round;
	
	/**
	 * Pas durumu.
	 **/
	public boolean passed;
	
	/**
	 * Hazir durumu.
	 **/
	public boolean ready;
	
	/**
	 * Aktif/dahil durumu.
	 **/
	public boolean active;
	
	public boolean dealer;

	/**
	 * Fold durumu.
	 **/
	public boolean folded;
	
	/**
	 * All-in durumu.
	 **/
	public boolean allIn;
	
	/**
	 * Leaves every number at 0 and every flag false.
	 */
	public PlayerStatus() {
	}

	public boolean isDealer() {
		return dealer;
	}

	public int getBet() {
		return bet;
	}

	public int getRound() {
		return round;
	}

	public int getScore() {
		return score;
	}

	public boolean isAllIn() {
		return allIn;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setBet(int bet) {
		this.bet = bet;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Clears only active; the bet, score and other flags keep their values.
	 */
	public void deactivate() {
		this.active = false;
	}

	/**
	 * allIn is not a parameter here, so it stays false; use the nine-argument form to set it.
	 */
	public PlayerStatus(int score, int bet, int round, boolean passed, boolean ready, boolean active, boolean dealer,
			boolean folded) {
		super();
		this.score = score;
		this.bet = bet;
		this.round = round;
		this.passed = passed;
		this.ready = ready;
		this.active = active;
		this.dealer = dealer;
		this.folded = folded;
	}

	/**
	 * Arguments follow field order, with allIn last.
	 */
	public PlayerStatus(int score, int bet, int round, boolean passed, boolean ready, boolean active, boolean dealer,
			boolean folded, boolean allIn) {
		super();
		this.score = score;
		this.bet = bet;
		this.round = round;
		this.passed = passed;
		this.ready = ready;
		this.active = active;
		this.dealer = dealer;
		this.folded = folded;
		this.allIn = allIn;
	}

}
