/*
 * Builds a FreakingGame from two questions whose texts tie each answer to its question letter,
 * then draws fifty questions and checks each one. A draw passes when the content that correct
 * selects reads "right" plus the letter taken from the question text, and the other content reads
 * "wrong" plus that letter. A correct of 0 selects the first content and any other value the
 * second. Any reordering of the answers must therefore move correct with them.
 */
package belralin.ggame.vn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belralin.ggame.vn.net.games.freaking.FreakingGame;
import belralin.ggame.vn.net.games.freaking.QuestionGame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 20: a question of the list, its right answer still the one that correct points at. */
public class FreakingGameTest {

	@Test
	public void questionKeepsItsRightAnswerWhereCorrectPoints() {
		List<QuestionGame> questions = new ArrayList<QuestionGame>();
		questions.add(new QuestionGame(0, "wrong A", "right A", "question A", "a.mp3"));
		questions.add(new QuestionGame(1, "right B", "wrong B", "question B", "b.mp3"));
		FreakingGame game = new FreakingGame(questions);
		// Fifty draws give repeated chances to catch a shuffle that leaves correct pointing at the
		// wrong content.
		for (int i = 0; i < 50; i++) {
			QuestionGame question = game.getQuestion();
			assertTrue(questions.contains(question));
			String right = question.getCorrect() == 0 ? question.getContentOne() : question.getContentTwo();
			String wrong = question.getCorrect() == 0 ? question.getContentTwo() : question.getContentOne();
			// For example, "question B" gives "B", so the right answer must read "right B" and the
			// wrong one "wrong B".
			String letter = question.getContent().substring("question ".length());
			assertEquals("right " + letter, right);
			assertEquals("wrong " + letter, wrong);
		}
	}
}
