/*
 * A two-choice entry with content, a sound string, two answer strings and correct, the 0 or 1
 * position of the right answer; radomGame re-randomizes that position.
 */
package belralin.ggame.vn.net.games.freaking;

import java.util.Random;

public class QuestionGame {
	private String content;
	private String contentOne;
	private String contentTwo;
	private String sound;
	private  int correct;
	

	/**
	 * The arguments are ordered correct, contentTwo, contentOne, content, sound, so contentTwo
	 * comes before contentOne.
	 */
	public QuestionGame(int correct,String contentTwo, String contentOne, String content, String sound) {
		super();

		this.correct= correct;
		this.contentTwo = contentTwo;
		this.contentOne = contentOne;
		this.content = content;
		this.sound = sound;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentOne() {
		return contentOne;
	}

	public void setContentOne(String contentOne) {
		this.contentOne = contentOne;
	}

	public String getContentTwo() {
		return contentTwo;
	}

	public void setContentTwo(String contentTwo) {
		this.contentTwo = contentTwo;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public int getCorrect() {
		return correct;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}


	
	/**
	 * Draws 0 or 1; when the draw differs from correct, correct flips and the two answers swap, so
	 * correct still points at the same text. Example: correct 0, "A", "B" with a draw of 1 becomes
	 * correct 1, "B", "A".
	 */
	public void radomGame(){
		
		
		int ok=random(0, 1);
		
		if(ok!=getCorrect()){
			if(getCorrect()==0){
				setCorrect(1);
				
				String temp=getContentOne();
				setContentOne(getContentTwo());
				setContentTwo(temp);
			}else {
				setCorrect(0);
				String temp=getContentOne();
				setContentOne(getContentTwo());
				setContentTwo(temp);
			}
		}
	}
	
	/**
	 * Called here only with min 0, which makes it nextInt(max + 1).
	 */
	public   static int random(int min,int max) {
		return new Random().nextInt((max - min) + 1 + min);
		}
	
}
