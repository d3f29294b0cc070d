/*
 * Serializable record of where each headset part is drawn in one connection state: ten Point2
 * slots that LayoutCalculator.buildLayout fills through the setters. matchesLayout and
 * ColorBlendThread both treat two layouts as alike by the x of leftEar, rightEar and caseBox only.
 * A change in any y value, or in the other seven points, does not count.
 */
package app.headset.visual;

import java.io.Serializable;

/*
* 一个Layout是一个布局，描述耳机和充电盒的位置信息
* */
public class PodLayout implements Serializable{
    // 左耳位置信息
    public Point2 leftEar;
    // 右耳位置信息
    public Point2 rightEar;
    // 充电盒位置信息
    public Point2 caseBox;

    /**
     * In buildLayout its x comes from SlotBounds.centerX and its y from caseTop; SepLayoutSlot
     * leaves that x at -1 unless isConnectTwoEar is true.
     */
    public Point2 leftEarSeparated;  //左耳独立于充电盒的布局
    public Point2 rightEarSeparated;

    public Point2 leftCase;
    public Point2 rightCase;

    public Point2 comLayout;
    public Point2 sepLayout;
    public Point2 offlineLayout;

    /**
     * Both layouts must have leftEar, rightEar and caseBox set, since their x fields are read
     * without null checks; a null other returns false.
     */
    public boolean matchesLayout(PodLayout other) {
        if (other == null)
            return false;
        return leftEar.x == other.getLeftEar().x &&
                rightEar.x == other.getRightEar().x &&
                caseBox.x == other.getCaseBox().x;
    }



    public Point2 getComLayout() {
        return comLayout;
    }

    public Point2 getLeftEarSeparated() {
        return leftEarSeparated;
    }

    public Point2 getRightEarSeparated() {
        return rightEarSeparated;
    }

    public Point2 getRightCase() {
        return rightCase;
    }

    public Point2 getSepLayout() {
        return sepLayout;
    }

    public Point2 getOfflineLayout() {
        return offlineLayout;
    }

    public Point2 getLeftCase() {
        return leftCase;
    }

    public Point2 getCaseBox() {
        return caseBox;
    }

    public Point2 getLeftEar() {
        return leftEar;
    }

    public Point2 getRightEar() {
        return rightEar;
    }

    public void setComLayout(Point2 comLayout) {
        this.comLayout = comLayout;
    }

    public void setLeftEarSeparated(Point2 leftEarSeparated) {
        this.leftEarSeparated = leftEarSeparated;
    }

    public void setRightEarSeparated(Point2 rightEarSeparated) {
        this.rightEarSeparated = rightEarSeparated;
    }

    public void setRightCase(Point2 rightCase) {
        this.rightCase = rightCase;
    }

    public void setSepLayout(Point2 sepLayout) {
        this.sepLayout = sepLayout;
    }

    public void setOfflineLayout(Point2 offlineLayout) {
        this.offlineLayout = offlineLayout;
    }

    public void setLeftCase(Point2 leftCase) {
        this.leftCase = leftCase;
    }

    public void setCaseBox(Point2 caseBox) {
        this.caseBox = caseBox;
    }

    public void setLeftEar(Point2 leftEar) {
        this.leftEar = leftEar;
    }

    public void setRightEar(Point2 rightEar) {
        this.rightEar = rightEar;
    }

}
