/*
 * Translates between AudioManager ringer modes and three local codes, for both reading and
 * setting.
 */
package belralin.ggame.vn.net.utils;

import android.content.Context;
import android.media.AudioManager;

public class RingerUtil {
	public final static int NORMAL_MODE = 1;
	public final static int SILENT_MODE = 2;
	public final static int VIBRATE_MODE = 3;
	
	/**
	 * Normal and any other ringer mode that is not silent or vibrate report NORMAL_MODE.
	 */
	public static int getState(Context context){
		int state = NORMAL_MODE;
		AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int ringermode = mAudioManager.getRingerMode();
		if(ringermode == AudioManager.RINGER_MODE_SILENT){
			state = SILENT_MODE;
		} else if(ringermode == AudioManager.RINGER_MODE_VIBRATE){
			state = VIBRATE_MODE;
		}
		return state;
	}
	
	/**
	 * Any state other than SILENT_MODE or VIBRATE_MODE, such as 0 or an unknown code, sets normal
	 * mode.
	 */
	public static void changeStateMode(Context context, int state){
		AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(state == SILENT_MODE){
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else if(state == VIBRATE_MODE ){
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else {
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}

}
