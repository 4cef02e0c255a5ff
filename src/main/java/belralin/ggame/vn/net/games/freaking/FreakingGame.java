/*
 * Holds a pool of QuestionGame entries and returns one at random, after reshuffling which of its
 * two answers is correct.
 */
package belralin.ggame.vn.net.games.freaking;

import java.util.List;
import java.util.Random;

public class FreakingGame {
private List<QuestionGame> mListQuestionGame;

public FreakingGame(List<QuestionGame> mListQuestionGame) {
	super();
	this.mListQuestionGame = mListQuestionGame;
}

public QuestionGame getQuestion() {
	// With n questions, random(0, n-1) calls nextInt(n), which gives 0 to n-1. An empty list calls
	// nextInt(0), which throws IllegalArgumentException.
	int index=random(0, getmListQuestionGame().size()-1);
	
	QuestionGame result= mListQuestionGame.get(index);
	
	// Shuffles the list's own instance in place, so later draws see the changed order.
	result.radomGame();

	return result;
}

public   static int random(int min,int max) {
	return new Random().nextInt((max - min) + 1 + min);
	}
  

public List<QuestionGame> getmListQuestionGame() {
	return mListQuestionGame;
}

public void setmListQuestionGame(List<QuestionGame> mListQuestionGame) {
	this.mListQuestionGame = mListQuestionGame;
}
}
