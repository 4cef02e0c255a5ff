/*
 * Holds one question's text, answer options, correct-option index and sound string behind getters
 * and setters; the static random helper draws an index over the answer array.
 */
package belralin.ggame.vn.net.games.tapping;

import java.util.Random;

public class QuestionGame {

    private String content;
    /**
     * The constructor replaces this nine-slot array with the caller's, and getAnswer returns that
     * same array.
     */
    private String[] answer = new String[9];
    private int indexCorrect;
    private String sound;

    public QuestionGame(String content, String[] answer, int
            indexCorrect, String sound) {
        super();
        this.content = content;
        this.answer = answer;
        this.indexCorrect = indexCorrect;
        this.sound = sound;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getAnswer() {
        return answer;
    }

    public void setAnswer(String[] answer) {
        this.answer = answer;
    }

    public int getIndexCorrect() {
        return indexCorrect;
    }

    public void setIndexCorrect(int indexCorrect) {
        this.indexCorrect = indexCorrect;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void radomGame() {
        int ok = random(0, this.getAnswer().length - 1);
        if (ok != this.getIndexCorrect()) {

        }
    }

    public static int random(int min, int max) {
        Random rand = new Random();
        // With min 0, as in radomGame, random(0, 8) calls nextInt(9), giving 0 to 8; an empty
        // answer array gives bound 0, which nextInt rejects.
        return rand.nextInt(max - min + 1 + min);
    }

}
