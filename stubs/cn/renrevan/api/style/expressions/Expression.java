package cn.renrevan.api.style.expressions;

public class Expression {
}
