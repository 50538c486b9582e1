package com.garvonia.suoping.image;

public enum SmashGameType {
	GENERAL,
	FLOP, // 翻牌
	QUIZ, //问答
	SMASH_EGG
}
