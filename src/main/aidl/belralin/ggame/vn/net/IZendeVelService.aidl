package belralin.ggame.vn.net;

interface IZendeVelService {
	boolean isRunning();
	void start();
	void stop();
	void refresh();
}
