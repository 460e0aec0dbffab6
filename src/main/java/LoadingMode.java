import javax.microedition.lcdui.Graphics;

/**
 * Loading screen: shows the logos, then a progress bar while a media source loads.
 */
class LoadingMode extends LoadingModeBase {
    /**
     * Runs each logo stage: 2000 ms, or 1000 ms on low-end devices.
     */
    Timer stageTimer;
    int stage;
    MediaSource source;
    int sourceType;
    boolean fullBarShown;
    public boolean finished;
    Sprite logoImage;
    boolean logoShown;
    boolean fadeStarted;

    public LoadingMode() {
        stageTimer = new Timer();
    }

    public void reset() {
        super.reset();
        finished = false;
    }

    public void start(MediaSource source, int sourceType) {
        finished = false;
        fullBarShown = false;

        this.source = source;
        this.sourceType = sourceType;

        // a source other than type 0 that has already finished loading
        // goes on immediately.
        if (this.sourceType != 0) {
            if (source.isLoaded()) {
                // Passes true, so finish does not return to the previous screen.
                finish(true);
                return;
            }
        }

        if (this.sourceType == 0) {
            // show the logos first.
            engine.screens.fadeTo(this);

            showStage(0);
            fadeStarted = false;
        }
        else {
            engine.screens.switchTo(this);
        }
    }

    public void showStage(int stage) {
        this.stage = stage;

        if (this.stage == 0) {
            logoImage = Sprite.load("ologo.png");
            logoShown = false;
        }
        else if (this.stage == 1) {
            // On low-end devices stage 1 keeps the first logo instead of loading the second.
            if (!GameEngineImpl.isLowEndDevice()){
                // gc hint
                logoImage = null;
                logoImage = Sprite.load("fglogo.png");
            }

            logoShown = true;
        }
        else {
            // just gc the current logo
            logoImage = null;
        }

        int logoTimeout = 2000;
        if (GameEngineImpl.isLowEndDevice()) {
            logoTimeout /= 2;
        }

        stageTimer.setDuration(logoTimeout);
        stageTimer.start();
    }

    // call this to manually advance the loading screen.  only works if
    // we're actually showing a pre-logo.
    public void advanceStage() {
        if (stage == 0) {
            showStage(1);
        }
        else if (stage == 1) {
            showStage(2);
            if (source.isLoaded()) {
                finish(false);
            }
        }
    }

    // call this to advance the loading sequence.
    public void update() {
        if (stageTimer.isPaused()) {
            stageTimer.resume();
        }

        // paint sets logoShown while in stage 0, so the fade begins on the first update
        // after the first logo has been painted.
        if (logoShown && !fadeStarted) {
            fadeStarted = true;
            engine.beginFade();
        }

        if (stage != 2) {
            // on stages (0,1) we're just showing pre-loading junk (like logos or
            // nothing at all) so we don't need to poll the source.
            if (stageTimer.isExpired()) {
                // only end a logo stage once the fade has begun.
                if (fadeStarted) {
                    advanceStage();
                }
            }
        }

        if (!fadeStarted) {
            // don't let all this update junk pass by until the user's looking
            // at the screen!
            return;
        }

        if (finished) {
            return;
        }

        // Caps source stepping at about 200 ms per update, plus one step, so frames keep being
        // drawn during loading.
        Timer t = new Timer();
        t.setDuration(200);

        for (;;) {
            // keep cranking the source until either it hands back, asking
            // for just a moment to update the screen (via t), or it has
            // finished loading the media.
            source.step();

            if (source.isLoaded()) {
                // we are done loading; if we've had time to cycle one frame
                // and display it, then we can exit; otherwise we should just
                // wait to make sure the end user has a chance to see it
                if (fullBarShown) {
                    // fullBarShown is only set by paint once progress reaches 100, so the full
                    // bar has been shown at least once before finishing.
                    if (stage == 2) {
                        finish(false);
                        return;
                    }
                }
                // Loaded but not yet allowed to finish; a later update repeats the check.
                break;
            }

            if (t.isExpired()) {
                break;
            }
        }
    }

    public void finish(boolean sourceFinished) {
        finished = true;

        // Type 0 enters the game; type 1 plays the cutscene. finished is already set, so update
        // stops stepping for any type.
        if (sourceType == 0) {
            engine.enterGame();
            engine.states.enter(engine.states.playing);
        }
        else if (sourceType == 1) {
            engine.cutscenePlayer.play();

            if (!sourceFinished) {
                engine.screens.returnToPrevious();
            }
        }
        else {
            GameEngine.logError("illegal source sent to CVLoadingMode");
        }
    }

    // paint the loading mode: the current logo and/or the progress bar.
    public void paint(Graphics g) {
        int screenWidth = GameEngine.getScreenWidth();
        int screenHeight = GameEngine.getScreenHeight();

        int progress = source.getProgress(0);

        boolean showLogo = false;

        int bgColor = 0;

        if (stage == 0) {
            showLogo = true;
            logoShown = true;
            bgColor = 0x2E3C46;
        }
        else if (stage == 1) {
            showLogo = true;
            if (GameEngineImpl.isLowEndDevice()) {
                logoShown = true;
                bgColor = 0x2E3C46;
            }
            else {
                bgColor = 0;
            }
        }


        if (showLogo) {
            if (logoImage != null) {
                g.setColor(bgColor);
                g.fillRect(0, 0, screenWidth, screenHeight);
                // Centres the logo; a logo wider than the screen gets a negative x.
                int x = (screenWidth-logoImage.getWidth())/2;
                int y = (screenHeight-logoImage.getHeight())/2;
                logoImage.draw(g, x, y);
            }

            if (!GameEngineImpl.isLowEndDevice()) {
                // On other devices no progress bar is drawn while a logo shows.
                return;
            }
        }
        else {
            // no logo: render the engine's background.
            engine.paintBackground(g, true);
        }

        int h = 5;
        int pad = 10;
        // The bar sits 2*h above the bottom: with a 320 px screen, posY is 310.
        int posY = screenHeight-2*h;
        int barLength = screenWidth-2*pad;

        // outline of the full bar, then the current progress
        g.setColor(0xF95D00);
        g.drawRect(pad, posY, barLength, h);
        // Fill width scales with percent: at 240 px width barLength is 220, so progress 50 fills
        // 110 px.
        g.fillRect(pad, posY, (progress*barLength)/100, h);

        if (progress >= 100) {
            fullBarShown = true;
        }
    }

    public void onEvent(int event) {
        boolean isDesktopBuild = false;

        if (engine.getConfig().has("SKU_J2SE")
                || engine.getConfig().has("SKU_EMULATOR")) {
            isDesktopBuild = true;
        }

        if (event == GameEngine.backKeyCode) {
            if (sourceType != 0) {
                if (sourceType == 1) {
                    // The back key is ignored while a type 1 source loads.
                    return;
                }
            }
        }

        // only the J2SE and emulator builds advance the stages on events.
        if (!isDesktopBuild) {
            return;
        }

        // Stages advance only after the fade has begun.
        if (fadeStarted) {
            advanceStage();
        }
    }

    public void onShow() {
        super.onShow();

        engine.setMenu(null, null, null);
    }

    public void onHide() {
        super.onHide();
    }
}
