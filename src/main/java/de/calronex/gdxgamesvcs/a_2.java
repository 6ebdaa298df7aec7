package de.calronex.gdxgamesvcs;

import dg.GameAchievement;

/**
 * Diese Klasse repräsentiert einen Erfolg
 */
public class a_2 implements GameAchievement {
    /**
     * Die Id des Erfolgs
     */
    protected String a;

    @Override
    public boolean isCompleted() {
        // Ein Fortschritt von 0.99 zählt noch nicht als erreicht, erst 1.0 oder mehr.
        return d>=1;
    }

    @Override
    public String getAchievementId() {
        return a;
    }

    protected String b;
    protected String c;
    /**
     * Der Fortschritt des Erfolgs; ab 1 gilt er als erreicht
     */
    protected float d;
}
