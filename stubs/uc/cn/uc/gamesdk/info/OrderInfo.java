// Stand-in for UC's game SDK, not rebuilt here.
package cn.uc.gamesdk.info;

public class OrderInfo {
    private final String orderId;
    private final double orderAmount;
    private final int payWay;
    private final String payWayName;

    public OrderInfo(String orderId, double orderAmount, int payWay, String payWayName) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.payWay = payWay;
        this.payWayName = payWayName;
    }

    public String getOrderId() { return orderId; }
    public double getOrderAmount() { return orderAmount; }
    public int getPayWay() { return payWay; }
    public String getPayWayName() { return payWayName; }
}
