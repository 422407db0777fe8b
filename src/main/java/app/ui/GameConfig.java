/*
 * Plain mutable holder for five string settings: site code, package name, game code, language and
 * os. These match keys that the login URL and session request send.
 */
package app.ui;

public class GameConfig {
    public String gameCode;
    public String language;
    public String os;
    public String packageName;
    public String siteCode;

    /**
     * Leaves every field null until its setter is called; nothing is filled in automatically.
     */
    public GameConfig(){

    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getOs() {
        return os;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
