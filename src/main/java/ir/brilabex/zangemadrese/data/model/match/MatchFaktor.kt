package ir.brilabex.zangemadrese.data.model.match

class MatchFaktor(var faktortoken: String = "")
